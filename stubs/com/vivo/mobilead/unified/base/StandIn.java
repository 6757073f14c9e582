/* Stand-in for the Vivo ad SDK (an ad service that is not served here): not the real SDK. */
package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.util.VOpenLog;

import java.util.function.Consumer;

/**
 * What the stand-in's ads share: the load answer, the placeholder ad and the ad dialog.
 */
public final class StandIn {
    private static final int ERROR_NOT_INITED = 402;
    private static final int ERROR_EMPTY_POSITION_ID = 4001;

    private StandIn() {
    }

    public static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /**
     * Answers a load later on the main looper: ready once the SDK is inited and the position id
     * is set, else failed.
     */
    public static void answerLoad(AdParams params, Runnable ready, Consumer<VivoAdError> failed) {
        VivoAdError error = !VivoAdManager.getInstance().isInited()
                ? new VivoAdError(ERROR_NOT_INITED, "sdk is not inited")
                : TextUtils.isEmpty(params.getPositionId())
                ? new VivoAdError(ERROR_EMPTY_POSITION_ID, "position id is empty") : null;
        if (VOpenLog.isEnabled()) {
            Log.d("VivoStandIn", "load " + params.getPositionId() + ": " + (error == null ? "ready" : error));
        }
        mainHandler().post(() -> {
            if (error == null) {
                ready.run();
            } else {
                failed.accept(error);
            }
        });
    }

    /**
     * The placeholder ad: one solid shape with the word "Ad"; a click on it is an ad click.
     */
    public static TextView placeholder(Context context, int color, Runnable click) {
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setTextColor(0xFFFFFFFF);
        ad.setTextSize(24);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(color);
        ad.setOnClickListener(v -> click.run());
        return ad;
    }

    /**
     * Runs shown once, the first time the view is laid out on screen.
     */
    public static void whenFirstShown(View view, Runnable shown) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (view.isShown()) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    shown.run();
                }
            }
        });
    }

    /**
     * Shows the ad in a dialog; dismissing the dialog closes the ad.
     */
    public static void showDialog(Activity activity, View ad, Runnable shown, Runnable closed) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(ad);
        dialog.setOnShowListener(d -> shown.run());
        dialog.setOnDismissListener(d -> closed.run());
        dialog.show();
    }

    public static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
