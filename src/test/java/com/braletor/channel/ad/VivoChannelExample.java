/*
 * Walks the app from launch through each ad type under Robolectric, printing each step and each
 * adapter event to standard output. The splash is built from the launch intent and left to run its
 * splash ad, and the activity it starts becomes the host for the adapters. The channel is then
 * inited, and the provider's adapters, sorted by type, are fetched, shown and closed in turn. A
 * fetch or a show is followed by idle(0) because load answers are posted to the main looper and
 * run only when it idles.
 */
package com.braletor.channel.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.braletor.activity.MainActivity;
import com.braletor.ads.R;
import com.braletor.ads.adapter.BannerAdapter;
import com.braletor.ads.adapter.BaseAdapter;
import com.braletor.ads.adapter.InterAdapter;
import com.braletor.channel.ad.provider.VivoAdProvider;
import com.braletor.channel.ad.provider.VivoAdProviderInit;
import com.braletor.channel.ad.splash.VivoSplashActivity;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The start: does the host's part and prints what the project does. Android launches the app and
 * the ad SDK's host code calls the channel. It asserts nothing and is left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class VivoChannelExample {
    /**
     * Moves the main looper's clock on by ms and runs every task due by then; idle(0) runs only
     * the tasks already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void run() {
        // Sends android.util.Log output to standard output, so log lines appear among the printed
        // steps.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();

        System.out.println("== Android launches the app");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(VivoSplashActivity.class, launch).setup().get();
        idle(0);
        // The splash ad view is added to this container, so a child count of one means the ad was
        // shown.
        ViewGroup container = splash.findViewById(R.id.layout_splash_container);
        System.out.println("splash ad views in layout_splash_container: " + container.getChildCount()
                + ", o7_ads_splash_event=" + app.getSharedPreferences(app.getPackageName() + "_preferences", 0)
                .getString("o7_ads_splash_event", null));
        // Waiting out the splash ad's full time lets the splash leave on its own, so the next
        // started activity is the main screen.
        idle(UnifiedVivoSplashAd.AD_TIME_MS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash started " + next.getComponent().getClassName() + ", finishing: " + splash.isFinishing());
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        System.out.println("== the ad SDK inits the channel and registers its adapters");
        new VivoAdProviderInit().init(app);
        System.out.println("VivoAdProviderInit.isInited=" + VivoAdProviderInit.isInited);
        // Sorting by JinkeAdType's declaration order puts the adapters in the order BANNER, INTER,
        // REWARD, and the casts at indexes 0, 1 and 2 below rely on it; a provider that left out a
        // type would shift them.
        List<BaseAdapter> adapters = new VivoAdProvider().register(main).stream()
                .sorted(Comparator.comparing(BaseAdapter::getAdType)).collect(Collectors.toList());
        for (BaseAdapter adapter : adapters) {
            System.out.println("registered " + adapter.getAdType() + " adapter, platform " + adapter.getAdPlatId());
            adapter.setListener((event, map) -> System.out.println(adapter.getAdType() + " " + event + " " + map));
            adapter.setUp(main);
        }

        System.out.println("== banner: fetch, show at the bottom, close");
        BannerAdapter banner = (BannerAdapter) adapters.get(0);
        banner.realFetch("home_banner");
        idle(0);
        // Location 1 is the bottom entry of Constant.LOCATION, centered horizontally.
        banner.realShow(main, 1, "home_banner");
        idle(0);
        ((ViewGroup) ((ViewGroup) banner.getView()).getChildAt(0)).getChildAt(1).performClick();
        banner.recycle();

        System.out.println("== interstitial: fetch, show, close");
        InterAdapter inter = (InterAdapter) adapters.get(1);
        inter.realFetch("level_end");
        idle(0);
        inter.realShow("level_end");
        idle(0);
        // The interstitial shows in a dialog, and dismissing the latest dialog closes the ad and
        // reports onAdClosed.
        ShadowDialog.getLatestDialog().dismiss();
        idle(0);

        System.out.println("== reward video: fetch, show, watch to the end, close");
        BaseAdapter reward = adapters.get(2);
        reward.realFetch("extra_life");
        idle(0);
        reward.realShow("extra_life");
        idle(0);
        // The reward counts as complete only after the whole video time passes; a dismiss before
        // then closes the ad without onAdShowComplete.
        idle(UnifiedVivoRewardVideoAd.VIDEO_MS);
        ShadowDialog.getLatestDialog().dismiss();
        idle(0);
    }
}
