/*
 * Starts the vivo ad SDK for the application, using the app id read from AdSdkConfig. The SDK
 * reports the result through a callback, which is stored in the static isInited flag. The flag
 * stays false until the success callback arrives.
 */
package com.braletor.channel.ad.provider;

import android.app.Application;
import android.support.annotation.NonNull;
import android.util.Log;

import com.braletor.ads.config.AdSdkConfig;
import com.braletor.ads.provider.BaseProviderInit;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

public class VivoAdProviderInit extends BaseProviderInit {
    /**
     * Public and static so other code can check it; set true on success and false on failure.
     */
    public static boolean isInited = false;

    @Override
    public void init(Application context) {
        super.init(context);
        Log.d("LogUtils", "VivoAdProviderInit init");

        // The config is loaded before the app id is read from it.
        AdSdkConfig.init(context);
        String appId = AdSdkConfig.get("platform_ad_app_id");
        VivoAdManager.getInstance().init(context,
                appId, new VInitCallback() {
                    @Override
                    public void suceess() {
                        Log.i("LogUtils", "VIVO广告 初始化");
                        isInited = true;
                    }

                    @Override
                    public void failed(@NonNull VivoAdError vivoAdError) {
                        isInited = false;
                        //sdk初始化失败
                        Log.i("LogUtils", "VIVO广告 初始化失败："+vivoAdError.toString());
                    }
                });
        // Logging is switched on right after the init call returns, which can be before either
        // callback has run.
        VOpenLog.setEnableLog(true);
    }
}
