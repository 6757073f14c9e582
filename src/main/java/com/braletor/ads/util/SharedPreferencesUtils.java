package com.braletor.ads.util;

import android.content.Context;

public class SharedPreferencesUtils {
    /**
     * Stores the value under the key in the app's default shared preferences.
     */
    public static void putSpString(Context context, String key, String value) {
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }
}
