package com.braletor.ads.splash;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of a channel's splash screen. It fetches the splash ad once when created. next() leaves
 * only while mCanJump is set; a jump deferred that way happens when the splash is in front again.
 */
public abstract class SplashCommon extends Activity {
    protected boolean mCanJump = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fetchSplashAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCanJump) {
            next();
        }
    }

    public abstract void fetchSplashAd();

    public void next() {
    }
}
