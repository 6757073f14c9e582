/* Stand-in for the Vivo ad SDK (an ad service that is not served here): not the real SDK. */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandIn;

/**
 * A banner ad: a 320 x 50 dp placeholder with a "Close" button. It shows once it is first on
 * screen; a close takes it off. After destroy it answers nothing more.
 */
public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;
    private View view;
    private boolean destroyed;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.answerLoad(params, () -> {
            if (!destroyed) {
                listener.onAdReady(adView());
            }
        }, error -> {
            if (!destroyed) {
                listener.onAdFailed(error);
            }
        });
    }

    private View adView() {
        FrameLayout banner = new FrameLayout(activity);
        banner.setLayoutParams(new ViewGroup.LayoutParams(StandIn.dp(activity, 320), StandIn.dp(activity, 50)));
        banner.addView(StandIn.placeholder(activity, 0xFF2E7D32, listener::onAdClick));
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> {
            removeView();
            listener.onAdClose();
        });
        banner.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.END));
        StandIn.whenFirstShown(banner, listener::onAdShow);
        view = banner;
        return banner;
    }

    private void removeView() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void destroy() {
        destroyed = true;
        removeView();
    }
}
