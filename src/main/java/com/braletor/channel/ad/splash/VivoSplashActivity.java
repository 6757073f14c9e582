/*
 * A launch activity that shows a vivo splash ad and then opens the app's MainActivity. onCreate
 * initializes the SDK and finds the container view. fetchSplashAd loads an ad with a three-second
 * timeout, and the ad callbacks either place the ad view in the container or move on through next.
 * next is gated by mCanJump: a call made while it is false only sets it, and a later call leaves
 * the activity.
 */
package com.braletor.channel.ad.splash;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.braletor.ads.R;
import com.braletor.ads.config.AdSdkConfig;
import com.braletor.ads.splash.SplashCommon;
import com.braletor.ads.util.SharedPreferencesUtils;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

public class VivoSplashActivity extends SplashCommon implements UnifiedVivoSplashAdListener {
    private View adViewContainer;
    private ViewGroup fragmentContainer;
    private boolean isClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The SDK is set up before super.onCreate, ahead of anything the base class does during
        // creation.
        AdSdkConfig.init(this);
        String appId = AdSdkConfig.get("platform_ad_app_id");
        VivoAdManager.getInstance().init(getApplication(), appId);
        super.onCreate(savedInstanceState);
        // 设置布局内容
        setContentView(R.layout.activity_splash);

        // If the layout lacks this id the field is null, and onAdReady then skips straight to
        // next.
        fragmentContainer = findViewById(R.id.layout_splash_container);
    }

    @Override
    public void fetchSplashAd() {
        Log.i("LogUtils", "VivoSplashActivity--fetchSplashAd");
        fetchCommonSplashAd();
    }
    private void fetchCommonSplashAd() {
        try{
            AdParams.Builder vivoBuilder = new AdParams.Builder(AdSdkConfig.get("platform_ad_splash_id"));
            // The timeout is in milliseconds, so the ad has 3 seconds to arrive.
            vivoBuilder.setFetchTimeout(3000);
            // Passes the current screen orientation so the splash matches it.
            vivoBuilder.setSplashOrientation(getResources().getConfiguration().orientation);//添加开屏横竖屏
            // This activity serves as both the host context and the listener.
            UnifiedVivoSplashAd splashAd = new UnifiedVivoSplashAd(this, this, vivoBuilder.build());
            splashAd.loadAd();
            Log.i("LogUtils", "VivoSplashActivity--fetchSplashAd vivo new SplashAd success");
        } catch (Exception e){
            Log.e("LogUtils", "VivoSplashActivity--fetchSplashAd vivo feetchSplashAd error ", e);
            e.printStackTrace();
            next();
        }
    }


    /**
     * For example, with mCanJump false the first call sets it true and stays; a second call starts
     * MainActivity and finishes.
     */
    @Override
    public void next() {
        super.next();
        Log.i("LogUtils", "VivoSplashActivity--next, canJump:" + mCanJump);
        if (mCanJump) {
            // The target is named by string and resolved in this app's own package.
            String targetActivityName = "com.braletor.activity.MainActivity";
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(getPackageName(), targetActivityName));
            startActivity(intent);
            // Finishing removes the splash from the back stack.
            finish();
        } else {
            mCanJump = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAdShow() {
        Log.i("LogUtils", "VivoSplashActivity--onAdShow");
        // Records the splash outcome in shared preferences under a fixed key.
        SharedPreferencesUtils.putSpString(this, "o7_ads_splash_event", "splash-shown");
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        Log.i("LogUtils", "VivoSplashActivity--onAdFailed:" + vivoAdError.getMsg());
        SharedPreferencesUtils.putSpString(this, "o7_ads_splash_event", "splash-shown-failed");
        // Setting the flag first makes next leave right away instead of only arming it.
        mCanJump = true;
        next();
    }

    @Override
    public void onAdReady(View view) {
        Log.i("LogUtils", "VivoSplashActivity--onAdReady:"+view);
        if (fragmentContainer != null) {
            // Clearing the container first leaves exactly one ad view in it.
            fragmentContainer.removeAllViews();
            fragmentContainer.addView(view);
        } else {
            Log.i("LogUtils", "VivoSplashActivity--fragmentContainer is null" + view);
            next();
        }
    }

    @Override
    public void onAdClick() {
        Log.i("LogUtils", "VivoSplashActivity--onADClicked");
        isClicked = true;
    }

    @Override
    public void onAdSkip() {
        Log.i("LogUtils", "VivoSplashActivity--onAdSkip");
        // The container is cleared and nulled, so a later onAdReady would take the null branch.
        if (fragmentContainer != null) {
            fragmentContainer.removeAllViews();
            fragmentContainer = null;
        }
        mCanJump = true;
        next();
    }

    @Override
    public void onAdTimeOver() {
        Log.i("LogUtils", "VivoSplashActivity--onAdTimeOver");
        // Time-over is handled the same as a skip.
        if (fragmentContainer != null) {
            fragmentContainer.removeAllViews();
            fragmentContainer = null;
        }
        mCanJump = true;
        next();
    }
}
