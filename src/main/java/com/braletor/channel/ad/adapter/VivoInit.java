/*
 * Static init entry point that both adapters' setUp call with the activity and the channel app id.
 */
package com.braletor.channel.ad.adapter;

import android.app.Activity;

public class VivoInit {
    private static String TAG = "LogUtils_" + VivoInit.class.getName();

    public static boolean isInited = false;

    public static void init(Activity activity, String appId) {

    }
}
