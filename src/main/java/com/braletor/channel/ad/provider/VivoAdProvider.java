/*
 * Builds the set of vivo adapters for whichever of the banner, interstitial and reward types the
 * base-class flags enable, all under the platform id "vivo".
 */
package com.braletor.channel.ad.provider;

import android.content.Context;

import com.braletor.ads.JinkeAdType;
import com.braletor.ads.adapter.BaseAdapter;
import com.braletor.ads.provider.BaseProvider;
import com.braletor.channel.ad.adapter.VivoBannerAdapter;
import com.braletor.channel.ad.adapter.VivoInterstitialAdapter;
import com.braletor.channel.ad.adapter.VivoRewardAdapter;

import java.util.HashSet;
import java.util.Set;

public class VivoAdProvider extends BaseProvider {
    /**
     * The set is a field, so repeated register calls add to and return the same instance.
     */
    Set<BaseAdapter> registerProviders = new HashSet<>();

    @Override
    public Set<BaseAdapter> register(Context context) {
        if (hasBanner) {
            VivoBannerAdapter vivoBannerAdapter = new VivoBannerAdapter(context, "vivo", JinkeAdType.BANNER);
            registerProviders.add(vivoBannerAdapter);
        }

        if (hasInter) {
            VivoInterstitialAdapter vivoInterstitialAdapter = new VivoInterstitialAdapter(context, "vivo", JinkeAdType.INTER);
            registerProviders.add(vivoInterstitialAdapter);
        }

        if (hasReward) {
            VivoRewardAdapter vivoRewardAdapter = new VivoRewardAdapter(context, "vivo", JinkeAdType.REWARD);
            registerProviders.add(vivoRewardAdapter);
        }

        // No native adapter is created, so an enabled native flag adds nothing to the set.
        if (hasNative) {

        }

        return registerProviders;
    }
}
