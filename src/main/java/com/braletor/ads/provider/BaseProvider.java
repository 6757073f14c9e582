package com.braletor.ads.provider;

import android.content.Context;

import com.braletor.ads.adapter.BaseAdapter;
import com.braletor.ads.config.AdSdkConfig;

import java.util.Set;

/**
 * A channel's provider: registers one adapter for each ad type that the ad config enables.
 * The flags are read when the provider is made, so AdSdkConfig.init must have run.
 */
public abstract class BaseProvider {
    public boolean hasBanner = flag("platform_ad_has_banner");
    public boolean hasInter = flag("platform_ad_has_inter");
    public boolean hasReward = flag("platform_ad_has_reward");
    public boolean hasNative = flag("platform_ad_has_native");

    private static boolean flag(String key) {
        return Boolean.parseBoolean(AdSdkConfig.get(key));
    }

    public abstract Set<BaseAdapter> register(Context context);
}
