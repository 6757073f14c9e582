package com.braletor.ads.config;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's ad config: the key=value file ad_config.properties in the app's assets.
 */
public class AdSdkConfig {
    private static final String FILE = "ad_config.properties";
    private static final Properties config = new Properties();

    /**
     * Loads the config anew. A missing or unreadable file leaves it empty.
     */
    public static void init(Context context) {
        config.clear();
        try (InputStream in = context.getAssets().open(FILE)) {
            config.load(in);
        } catch (IOException e) {
            Log.e("LogUtils", "AdSdkConfig: cannot read " + FILE, e);
        }
    }

    /**
     * The value of the key, or null when the config lacks it.
     */
    public static String get(String key) {
        return config.getProperty(key);
    }
}
