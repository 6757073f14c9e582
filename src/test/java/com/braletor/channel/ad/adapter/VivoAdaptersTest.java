/*
 * Checks each adapter's event sequence and event maps through fetch, show, click and close. Each
 * test starts from a freshly inited SDK and a new set of adapters made by registerAndSetUp.
 * assertEvents both checks and clears the recorded names, so each check covers only the events
 * since the one before. Loads are answered on the main looper, so the tests idle between a fetch
 * and a show; where a test shows without idling, the load has not yet been answered.
 */
package com.braletor.channel.ad.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.braletor.activity.MainActivity;
import com.braletor.ads.Constant;
import com.braletor.ads.JinkeAdType;
import com.braletor.ads.adapter.BaseAdapter;
import com.braletor.channel.ad.provider.VivoAdProvider;
import com.braletor.channel.ad.provider.VivoAdProviderInit;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapters as the provider makes them and setUp prepares them; a listener records each
 * event with a copy of its map. The adapters' package is instrumented so that their clock is
 * Robolectric's, which the tests move on from today's time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.braletor.channel.ad.adapter")
public class VivoAdaptersTest {
    /**
     * The type id of the full video interstitial, "1".
     */
    private static final String VIDEO = Constant.AdSubType.FULL_VIDEO_INTER.getTypeId();
    /**
     * The activity that hosts the ads: banners attach to its decor view and dialogs open on it.
     */
    private final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final List<String> events = new ArrayList<>();
    /**
     * Holds copies, so a later change to a map the adapter passed cannot alter what was recorded.
     */
    private final List<Map<Object, Object>> maps = new ArrayList<>();
    private VivoBannerAdapter banner;
    private VivoInterstitialAdapter inter;
    private VivoRewardAdapter reward;

    @Before
    public void registerAndSetUp() {
        // Starts Robolectric's clock at the current wall time, so the instrumented adapters read a
        // realistic time, and the banner reuse test counts elapsed time from here.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        new VivoAdProviderInit().init(activity.getApplication());
        for (BaseAdapter adapter : new VivoAdProvider().register(activity)) {
            adapter.setUp(activity);
            // The listener is set after setUp, so anything setUp reports is not recorded.
            adapter.setListener((event, map) -> {
                events.add(event);
                maps.add(new HashMap<>(map));
            });
            if (adapter.getAdType() == JinkeAdType.BANNER) {
                banner = (VivoBannerAdapter) adapter;
            } else if (adapter.getAdType() == JinkeAdType.INTER) {
                inter = (VivoInterstitialAdapter) adapter;
            } else {
                reward = (VivoRewardAdapter) adapter;
            }
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * maps is never cleared, unlike events, so this is the map of the latest event overall; with
     * nothing recorded it throws an index error.
     */
    private Map<Object, Object> last() {
        return maps.get(maps.size() - 1);
    }

    private void assertEvents(String... expected) {
        assertEquals(List.of(expected), events);
        events.clear();
    }

    /**
     * The dismiss listener runs through a message on the main looper, so idle(0) is needed before
     * onAdClosed is reported.
     */
    private static void dismissDialog() {
        ShadowDialog.getLatestDialog().dismiss();
        idle(0);
    }

    @Test
    public void bannerFetchShowAtALocationClickAndClose() {
        banner.realFetch("home");
        idle(0);
        banner.realShow(activity, 1, "home");
        idle(0);
        View container = banner.getView();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertSame(activity.getWindow().getDecorView(), container.getParent());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertEvents("onAdLoadSuccess", "onAdShowSuccess");
        assertEquals(container.getHeight(), last().get("height"));
        // At the bottom, the banner's top lies at the decor height minus the banner height; for
        // example, an 800 px decor and a 50 px banner give y 750.
        assertEquals(activity.getWindow().getDecorView().getHeight() - container.getHeight(), last().get("y"));

        // The ad view's first child is the placeholder, which counts as an ad click, and its
        // second child is the Close button.
        ViewGroup ad = (ViewGroup) ((ViewGroup) container).getChildAt(0);
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
        assertEvents("onAdClicked", "onAdClosed");
        assertEquals(false, last().get("is_complete"));
    }

    @Test
    public void bannerIsReusedWithin45SecondsOfItsShowUnlessRecycled() {
        // A show before any fetch comes back as a load failure with code "-1", not as a show
        // failure.
        banner.realShow(activity, 0, "home");
        assertEvents("onAdLoadFail");
        assertEquals("-1", last().get("ad_errcode"));

        banner.realFetch("home", 300, 60);
        idle(0);
        banner.realShow(activity, 10, 20, "home");
        idle(0);
        View shown = banner.getView();
        assertEquals(20f, shown.getY(), 0f);
        events.clear();
        // 44 s after the show, a fetch reuses the shown view and reports load success at once,
        // with no idle. Two more seconds, 46 s in all, and the fetch makes a new view and detaches
        // the old one.
        idle(44_000);
        banner.realFetch("home");
        assertEvents("onAdLoadSuccess");
        assertSame(shown, banner.getView());
        idle(2_000);
        banner.realFetch("home");
        assertNotSame(shown, banner.getView());
        assertNull(shown.getParent());

        idle(0);
        banner.realShow(activity, 0, "home");
        idle(0);
        events.clear();
        // After recycle, even inside the reuse window, the next fetch needs the idle and reports a
        // fresh load and show.
        banner.recycle();
        banner.realFetch("home");
        idle(0);
        banner.realShow(activity, 0, "home");
        idle(0);
        assertEvents("onAdLoadSuccess", "onAdShowSuccess");
    }

    @Test
    public void interstitialPlainPath() {
        // Without a fetch, the error message names the missing field and the failure is reported
        // as a load failure.
        inter.realShow("level");
        assertEvents("onAdLoadFail");
        assertEquals("mVivoInterstitialAd is null", last().get("ad_errmsg"));

        inter.realFetch("level");
        idle(0);
        inter.realShow("level");
        idle(0);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        dismissDialog();
        assertEvents("onAdLoadSuccess", "onAdShowSuccess", "onAdClicked", "onAdClosed");
        assertEquals(false, last().get("is_complete"));
    }

    @Test
    public void interstitialSubTypePaths() {
        // Fetch and show with no idle between them: the load is not yet answered, so the show
        // fails with "no inter ad cached". After idle(0), the answered load is reported and a
        // second show succeeds.
        inter.realFetch("level", VIDEO);
        inter.realShow("level", VIDEO);
        assertEvents("onAdShowFail");
        assertEquals("no inter ad cached", last().get("ad_errmsg"));
        idle(0);
        inter.realShow("level", VIDEO);
        idle(0);
        assertEvents("onAdLoadSuccess", "onAdShowSuccess");
        dismissDialog();

        // The onAdClosed expected first comes from the dismissal just above, which was recorded
        // after the last assertEvents.
        inter.realFetch("level", "2");
        idle(0);
        inter.realShow("level", "2");
        idle(0);
        assertEvents("onAdClosed", "onAdLoadSuccess", "onAdShowSuccess");

        // The video load is answered, and then a sub type "2" fetch is made before the video show;
        // the test expects that later fetch to leave nothing cached for video.
        inter.realFetch("level", VIDEO);
        idle(0);
        inter.realFetch("level", "2");
        inter.realShow("level", VIDEO);
        assertEvents("onAdLoadSuccess", "onAdShowFail");
        assertEquals("no inter ad cached", last().get("ad_errmsg"));

        // Sub type "3" was never fetched, so the show fails with the message about the missing ad.
        inter.realShow("level", "3");
        assertEvents("onAdShowFail");
        assertEquals("mVivoInterstitialAd is null", last().get("ad_errmsg"));
    }

    @Test
    public void rewardIsCompleteOnlyAfterTheVideoEnds() {
        // A reward show before any fetch fails with code "-1" and is reported as a show failure,
        // unlike the banner, which reports a load failure.
        reward.realShow("life");
        assertEvents("onAdShowFail");
        assertEquals("-1", last().get("ad_errcode"));

        reward.realFetch("life");
        idle(0);
        reward.realShow("life");
        idle(0);
        // Once the whole video time has passed, onAdShowComplete follows the show and the close
        // map carries is_complete true.
        idle(UnifiedVivoRewardVideoAd.VIDEO_MS);
        dismissDialog();
        assertEvents("onAdLoadSuccess", "onAdShowSuccess", "onAdShowComplete", "onAdClosed");
        assertEquals(true, last().get("is_complete"));

        // A watched ad is used up: showing it again without a new fetch fails.
        reward.realShow("life");
        assertEvents("onAdShowFail");

        reward.realFetch("life");
        idle(0);
        reward.realShow("life");
        // Dismissed after 1 s, before the video ends, the ad gets no onAdShowComplete and
        // is_complete stays false.
        idle(1_000);
        dismissDialog();
        assertEvents("onAdLoadSuccess", "onAdShowSuccess", "onAdClosed");
        assertEquals(false, last().get("is_complete"));
    }
}
