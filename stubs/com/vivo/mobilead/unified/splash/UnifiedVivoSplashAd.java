/* Stand-in for the Vivo ad SDK (an ad service that is not served here): not the real SDK. */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandIn;

/**
 * A splash ad: the placeholder with a "Skip" button. Shown, it runs AD_TIME_MS, then times over;
 * taken off the screen first, it does not.
 */
public class UnifiedVivoSplashAd {
    public static final long AD_TIME_MS = 5000;
    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        StandIn.answerLoad(params, () -> listener.onAdReady(adView()), listener::onAdFailed);
    }

    private View adView() {
        FrameLayout view = new FrameLayout(activity);
        view.addView(StandIn.placeholder(activity, 0xFF1565C0, listener::onAdClick));
        Button skip = new Button(activity);
        skip.setText("Skip");
        skip.setOnClickListener(v -> listener.onAdSkip());
        view.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        Handler handler = StandIn.mainHandler();
        Runnable timeOver = listener::onAdTimeOver;
        StandIn.whenFirstShown(view, () -> {
            listener.onAdShow();
            handler.postDelayed(timeOver, AD_TIME_MS);
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(timeOver);
            }
        });
        return view;
    }
}
