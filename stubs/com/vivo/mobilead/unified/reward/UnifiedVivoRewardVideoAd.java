/* Stand-in for the Vivo ad SDK (an ad service that is not served here): not the real SDK. */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.os.Handler;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandIn;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * A reward video, shown once in a dialog after it is ready. It plays VIDEO_MS, then completes and
 * earns the reward; dismissed before that, it closes with no reward.
 */
public class UnifiedVivoRewardVideoAd {
    public static final long VIDEO_MS = 15000;
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;
    private boolean ready;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        ready = false;
        StandIn.answerLoad(params, () -> {
            ready = true;
            listener.onAdReady();
        }, listener::onAdFailed);
    }

    public void showAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        Handler handler = StandIn.mainHandler();
        Runnable end = () -> {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
            listener.onRewardVerify();
        };
        StandIn.showDialog(activity, StandIn.placeholder(activity, 0xFFBF360C, listener::onAdClick), () -> {
            listener.onAdShow();
            if (mediaListener != null) {
                mediaListener.onVideoPlay();
            }
            handler.postDelayed(end, VIDEO_MS);
        }, () -> {
            handler.removeCallbacks(end);
            listener.onAdClose();
        });
    }
}
