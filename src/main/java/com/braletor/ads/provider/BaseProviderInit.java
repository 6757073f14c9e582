package com.braletor.ads.provider;

import android.app.Application;

/**
 * Channel init, run by the ad SDK at app start. Channels init their ad SDK in init.
 */
public abstract class BaseProviderInit {
    public void init(Application application) {
    }
}
