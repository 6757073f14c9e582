/*
 * Loads a vivo banner into a hidden FrameLayout container on the window's decor view, then shows
 * it at a gravity slot or at x/y coordinates. A fetch within 45 s of the last onAdShow reports
 * load success at once and keeps the current banner, so vivo's own refresh keeps running. Vivo
 * calls this adapter back as listener: onAdReady puts the ad view into the container, onAdShow
 * starts the reuse window, and onAdFailed tears the banner down. Every callback reports through
 * the shared resultMap. setUp must run first, because loadVivoAd builds its views from mActivity.
 */
package com.braletor.channel.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.braletor.ads.Constant;
import com.braletor.ads.JinkeAdType;
import com.braletor.ads.adapter.BannerAdapter;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: Vivo Banner广告接入
 **/
public class VivoBannerAdapter extends BannerAdapter implements UnifiedVivoBannerAdListener {
    private final String TAG = "LogUtils_" + VivoBannerAdapter.class.getName();
    /**
     * Report map passed to every base-class callback; each fetch replaces it and each realShow
     * clears and refills it, so later vivo callbacks report the last position id given.
     */
    private Map<Object, Object> resultMap;

    /**
     * Holder view attached to the decor view; getView returns it while mBanner exists, even before
     * onAdReady has put vivo's ad view into it.
     */
    private FrameLayout bannerContainer;
    private UnifiedVivoBannerAd mBanner;
    /**
     * One params object shared by the container and the shown view (they are the same view); the
     * fetch sets its size and the location realShow mutates its gravity in place.
     */
    private FrameLayout.LayoutParams bannerParam;
    /**
     * Time in ms of the last onAdShow. onAdFailed, onAdClose and recycle reset it to 0, so the next
     * fetch loads a new banner.
     */
    private long adShowTime;
    private Activity mActivity;
    private boolean isShowAdSuccess = false;

    public VivoBannerAdapter(Context context, String channel, JinkeAdType adType) {
        super(context, channel, adType);
    }

    @Override
    public void setUp(Activity mainActivity) {
        Log.i(TAG, "setUp");
        this.mActivity = mainActivity;
        // Sets mActivity, which loadVivoAd needs for the container, the decor view and the vivo
        // ad.
        VivoInit.init(mainActivity, Constant.CHANNEL_AD_APP_ID);
    }

    @Override
    public void realFetch(String adPositionId) {
        Log.d(TAG, "Start fetch Mob Banner:" + adPositionId);
        resultMap = new HashMap<>();
        resultMap.put("adPositionId", adPositionId);
        isShowAdSuccess = false;
        // within 45s of the last shown banner, the vivo banner refreshes itself
        if (System.currentTimeMillis() - adShowTime < 45 * 1000) {
            Log.d(TAG, " vivo 需要自刷新，不需要O7的刷新机制");
            // No new load and no new container: the existing vivo banner stays as it is, and
            // success is reported with the new resultMap.
            onAdLoadSuccess(resultMap);
        } else {
            // A fetch with no size wraps the content; the sized overload passes w and h to
            // FrameLayout.LayoutParams, which takes pixels.
            bannerParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            loadVivoAd();
        }
    }

    @Override
    public void realFetch(String adPositionId, int w, int h) {
        Log.d(TAG, "Start fetch Mob Banner:" + w + "---" + h);
        resultMap = new HashMap<>();
        resultMap.put("adPositionId", adPositionId);
        isShowAdSuccess = false;
        // Example: 20 000 ms after onAdShow, 20000 < 45000 and no load runs; after recycle,
        // onAdFailed or onAdClose, adShowTime is 0, so the difference is the full epoch time and a
        // new load starts.
        if (System.currentTimeMillis() - adShowTime < 45 * 1000) {
            Log.d(TAG, " vivo 需要自刷新，不需要O7的刷新机制");
            onAdLoadSuccess(resultMap);
        } else {
            bannerParam = new FrameLayout.LayoutParams(w, h);
            loadVivoAd();
        }
    }

    /**
     * Each call destroys the last banner, takes its container off, creates a new container,
     * attaches it to the decor view and then starts the load.
     * The decor view must be a FrameLayout for the cast to hold. The container starts hidden and
     * becomes visible only in realShow.
     */
    private void loadVivoAd() {
        Log.d(TAG, "loadVivoAd");
        if (bannerParam == null) {
            bannerParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        // Destroys the old vivo ad and zeroes adShowTime before the new ad replaces it.
        recycle();
        if (bannerContainer != null && bannerContainer.getParent() != null) {
            ((ViewGroup) bannerContainer.getParent()).removeView(bannerContainer);
        }
        bannerContainer = new FrameLayout(mActivity);
        bannerContainer.setLayoutParams(bannerParam);
        FrameLayout activityLayout = (FrameLayout) mActivity.getWindow().getDecorView();
        activityLayout.addView(bannerContainer);
        bannerContainer.removeAllViews();
        // Asks vivo to rotate the banner every 30 s, which falls inside the 45 s reuse window that
        // realFetch checks.
        AdParams adParams = new AdParams.Builder(Constant.CHANNEL_AD_BANNER_ID).setRefreshIntervalSeconds(30).build();
        // Passes this adapter as listener, so onAdReady, onAdFailed, onAdShow, onAdClick and
        // onAdClose arrive here.
        mBanner = new UnifiedVivoBannerAd(mActivity, adParams, this);
        mBanner.loadAd();
        showBanner(false);
    }

    @Override
    public void realShow(String adPositionId) {
        // This overload only logs; the container stays hidden.
        Log.i(TAG, "show");
    }

    @Override
    public void realShow(Activity mActivity, int location, String adPositionId) {
        Log.i(TAG, "show--location:" + location);
        if (resultMap == null) {
            resultMap = new HashMap<>();
        } else {
            resultMap.clear();
        }
        resultMap.put("adPositionId", adPositionId);
        // getView reports a load failure itself when mBanner is null, so it is called only with a
        // banner, and this method reports a missing banner once.
        View banner = mBanner != null ? getView() : null;
        if (banner == null) {
            resultMap.put("ad_errcode", "-1");
            resultMap.put("ad_errmsg", "banner ad show fail");
            onAdLoadFail(resultMap);
            return;
        }
        if (bannerParam == null) {
            bannerParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        // location must be a valid index into Constant.LOCATION; the gravity works because the
        // container is a child of the decor FrameLayout.
        bannerParam.gravity = Constant.LOCATION[location];
        // Clears any margins left on the shared params object.
        bannerParam.setMargins(0, 0, 0, 0);
        banner.setLayoutParams(bannerParam);
        showBanner(true);
    }

    @Override
    public void realShow(Activity mActivity, int x, int y, String adPositionId) {
        Log.i(TAG, "show--XY");
        if (resultMap == null) {
            resultMap = new HashMap<>();
        } else {
            resultMap.clear();
        }
        resultMap.put("adPositionId", adPositionId);
        View banner = mBanner != null ? getView() : null;
        if (banner == null) {
            resultMap.put("ad_errcode", "-1");
            resultMap.put("ad_errmsg", "banner ad show fail");
            onAdLoadFail(resultMap);
            return;
        }
        // Sets the absolute position in pixels within the decor view; any gravity that an earlier
        // location show left in bannerParam still applies to the layout under this position.
        banner.setY(y);
        banner.setX(x);
        if (bannerParam == null) {
            bannerParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        banner.setLayoutParams(bannerParam);
        showBanner(true);
    }

    @Override
    public void showBanner(boolean isShow) {
        Log.i(TAG, "showBanner = " + isShow);
        if (bannerContainer != null) {
            // GONE also takes the container out of layout, so a hidden banner uses no space.
            bannerContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void hide() {
        Log.i(TAG, "hide");
    }

    @Override
    public View getView() {
        Log.i(TAG, "getView");
        View banner = null;
        if (mBanner != null) {
            // Returns the container, not vivo's ad view.
            banner = bannerContainer;
        } else {
            // Needs resultMap, which exists only after a fetch or a show has created it.
            resultMap.put("ad_errcode", "-1");
            resultMap.put("ad_errmsg", "VivoBanner is null");
            onAdLoadFail(resultMap);
        }
        return banner;
    }

    @Override
    public void close() {

    }

    @Override
    public void recycle() {
        // Only the vivo ad is released, and the next fetch loads anew. The container stays attached
        // to the decor view until that load.
        try {
            adShowTime = 0;
            if (mBanner != null) {
                mBanner.destroy();
                mBanner = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdShow() {
        Log.d(TAG, "Start Vivo Banner  广告展示成功");
        isShowAdSuccess = true;
        // Starts the 45 s window in which realFetch reuses this banner.
        adShowTime = System.currentTimeMillis();
        // Hands the container and the current map to the base class's getViewConfig.
        getViewConfig(getView(), resultMap);
    }

    @Override
    public void onAdFailed(@NonNull VivoAdError vivoAdError) {
        Log.d(TAG, "Start Vivo Banner  广告加载失败" + vivoAdError);
        adShowTime = 0;
        // Assumes loadVivoAd has run. mBanner is dropped, so a later show reports the failure.
        bannerContainer.removeAllViews();
        mBanner.destroy();
        mBanner = null;
        // The vivo code goes in raw here, while the show paths store the string "-1".
        resultMap.put("ad_errcode", vivoAdError.getCode());
        resultMap.put("ad_errmsg", vivoAdError.getMsg());
        onAdLoadFail(resultMap);
    }

    @Override
    public void onAdReady(@NonNull View view) {
        Log.d(TAG, "Start Vivo Banner  广告已准备ok");
        // Success is reported before the view goes into the container, and the container stays
        // hidden until realShow.
        onAdLoadSuccess(resultMap);
        bannerContainer.addView(view);
    }

    @Override
    public void onAdClick() {
        onAdClicked(resultMap);
    }

    @Override
    public void onAdClose() {
        // A closed banner is reported as not complete.
        resultMap.put("is_complete", false);
        onAdClosed(resultMap);
        adShowTime = 0;
    }

    @Override
    public void onAdLoadSuccess(Map<Object, Object> map) {
        // Reports resultMap instead of the map argument; the callers in this class pass resultMap
        // anyway.
        super.onAdLoadSuccess(resultMap);
        isShowAdSuccess = false;
        Log.i(TAG, "onAdLoadSuccess");
    }

    @Override
    public void onAdLoadFail(Map<Object, Object> map) {
        // Likewise uses resultMap, so a failure always carries the position id of the last fetch
        // or show.
        super.onAdLoadFail(resultMap);
        isShowAdSuccess = false;
        Log.i(TAG, "onAdLoadFail");
    }

    @Override
    public void onAdShowSuccess(Map<Object, Object> map) {
        super.onAdShowSuccess(map);
        Log.i(TAG, "onAdShowSuccess");
    }

    @Override
    public void onAdShowFail(Map<Object, Object> map) {
        super.onAdShowFail(map);
        Log.i(TAG, "onAdShowFail");
    }

    @Override
    public void onAdClosed(Map<Object, Object> map) {
        super.onAdClosed(map);
        isShowAdSuccess = false;
        Log.i(TAG, "onAdClosed");
    }

    @Override
    public void onAdClicked(Map<Object, Object> map) {
        super.onAdClicked(map);
        Log.i(TAG, "onAdClicked");
    }
}
