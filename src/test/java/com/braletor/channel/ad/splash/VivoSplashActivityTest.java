/*
 * Checks the four ways the splash ends: after the ad's full time, on skip, on a failed load, and
 * on a jump deferred until the splash resumes. Each test gets a splash that is already through
 * setup, and its onCreate has already asked for the splash ad; the load answer waits on the main
 * looper until the test idles. The splash event that the activity stores in the default shared
 * preferences is read back to tell a shown ad from a failed one.
 */
package com.braletor.channel.ad.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.braletor.ads.R;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VivoSplashActivityTest {
    /**
     * setup runs create, start and resume, so the fetch from onCreate has already been made.
     */
    private final ActivityController<VivoSplashActivity> controller =
            Robolectric.buildActivity(VivoSplashActivity.class).setup();
    private final VivoSplashActivity splash = controller.get();

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String splashEvent() {
        // The same file that SharedPreferencesUtils writes: the package name plus "_preferences",
        // with mode 0, which is MODE_PRIVATE.
        return splash.getSharedPreferences(splash.getPackageName() + "_preferences", 0)
                .getString("o7_ads_splash_event", null);
    }

    private void assertLeftForMain() {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.braletor.activity.MainActivity", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void showsTheSplashAdThenLeavesForMainWhenItsTimeIsOver() {
        // Runs the posted load answer, which puts the ad into the container.
        idle(0);
        ViewGroup container = splash.findViewById(R.id.layout_splash_container);
        assertEquals(1, container.getChildCount());
        assertEquals("splash-shown", splashEvent());
        // Before the ad's time is over, the splash has not left.
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(UnifiedVivoSplashAd.AD_TIME_MS);
        assertLeftForMain();
    }

    @Test
    public void skipLeavesAtOnce() {
        idle(0);
        ViewGroup ad = (ViewGroup) ((ViewGroup) splash.findViewById(R.id.layout_splash_container)).getChildAt(0);
        // The ad view's second child is the control that is clicked to skip.
        ad.getChildAt(1).performClick();
        assertLeftForMain();
    }

    @Test
    public void aFailedLoadIsStoredAndLeaves() {
        // Called directly, with no idle: the failure is stored and the splash leaves within the
        // same call.
        splash.onAdFailed(new VivoAdError(402, "no ad"));
        assertEquals("splash-shown-failed", splashEvent());
        assertLeftForMain();
    }

    @Test
    public void aDeferredJumpLeavesWhenTheSplashIsInFrontAgain() {
        // Here next() starts nothing. The pause and resume below run onResume, which calls next()
        // again once mCanJump is set.
        splash.next();
        assertNull(shadowOf(splash).getNextStartedActivity());
        controller.pause().resume();
        assertLeftForMain();
    }
}
