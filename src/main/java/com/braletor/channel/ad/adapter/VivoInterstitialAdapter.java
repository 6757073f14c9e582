/*
 * Loads and shows vivo interstitial ads and passes vivo's callbacks on to the base class's load,
 * show, click and close handlers through one shared resultMap, which each fetch and show clears
 * and refills. On the sub-type path one instance serves the latest sub type: adStatus turns true
 * only in imageListener.onAdReady and false on a new fetch, a failure or a close, and
 * realShow(String, String) shows only on true. The full video sub type adds mediaListener and uses
 * the video load and show calls. setUp must run first, because every instance is built from
 * mActivity.
 */
package com.braletor.channel.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.braletor.ads.Constant;
import com.braletor.ads.JinkeAdType;
import com.braletor.ads.adapter.InterAdapter;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: Vivo Interstitial接入
 **/
public class VivoInterstitialAdapter extends InterAdapter implements UnifiedVivoInterstitialAdListener {
    /**
     * There are two load paths. The plain one uses mVivoInterstitialAd with this as listener. The
     * sub-type one uses mUnifiedVivoInterstitialAd with imageListener and adStatus. Show with the
     * overload matching the fetch.
     */
    private final String TAG = "LIBADS_" + VivoInterstitialAdapter.class.getName();
    /**
     * Set in setUp; used to build each ad and, for full video, as the showVideoAd host.
     */
    private Activity mActivity;
    private Map<Object, Object> resultMap;
    private AdParams.Builder vivoBuilder;
    /**
     * Plain-path instance: replaced on each plain fetch, and recycle drops the reference.
     */
    private UnifiedVivoInterstitialAd mVivoInterstitialAd;

    private UnifiedVivoInterstitialAd mUnifiedVivoInterstitialAd;
    private AdParams.Builder builder;
    /**
     * String id of the sub type the sub-type instance was last fetched for; every imageListener
     * callback updates the adStatus entry for this id, whichever load it came from.
     */
    private String currentSubType;
    // load state per sub type id
    private Boolean[] adStatus = new Boolean[50];

    public VivoInterstitialAdapter(Context context, String channelName, JinkeAdType adType) {
        super(context, channelName, adType);
    }

    @Override
    public void setUp(Activity mainActivity) {
        mActivity = mainActivity;
        Log.i(TAG, "setUp");
        VivoInit.init(mainActivity, Constant.CHANNEL_AD_APP_ID);
    }

    @Override
    public void realFetch(String adPositionId) {
        Log.d(TAG, "Start fetch Vivo Intertstitial");
        if (resultMap == null) {
            resultMap = new HashMap<>();
        } else {
            resultMap.clear();
        }
        resultMap.put("adPositionId", adPositionId);
        vivoBuilder = new AdParams.Builder(Constant.CHANNEL_AD_INTER_ID);
        // This adapter is the listener, so plain-path results arrive in the outer onAdReady,
        // onAdFailed, onAdShow and onAdClose.
        mVivoInterstitialAd = new UnifiedVivoInterstitialAd(mActivity, vivoBuilder.build(), this);
        // The plain path always uses the video load call.
        mVivoInterstitialAd.loadVideoAd();
    }

    @Override
    public void realFetch(String adPositionId, String adSubType) {
        Log.d(TAG, "Start fetch Vivo Intertstitial");
        if (resultMap == null) {
            resultMap = new HashMap<>();
        } else {
            resultMap.clear();
        }
        resultMap.put("sub_type", adSubType);
        resultMap.put("adPositionId", adPositionId);
        // The one instance is replaced, so the sub type it held is no longer ready.
        if (currentSubType != null) {
            // Example: a fetch for "3" and then one for "5" sets adStatus[3] to false, so showing
            // "3" then fails with "no inter ad cached".
            adStatus[Integer.parseInt(currentSubType)] = false;
        }
        currentSubType = adSubType;
        builder = new AdParams.Builder(Constant.CHANNEL_AD_INTER_ID);
        mUnifiedVivoInterstitialAd = new UnifiedVivoInterstitialAd(mActivity, builder.build(), imageListener);
        // adSubType must parse as an int in 0..49. Otherwise this throws NumberFormatException or
        // ArrayIndexOutOfBoundsException. The flag is false until imageListener.onAdReady.
        adStatus[Integer.parseInt(adSubType)] = false;
        // Exact string match: "03" indexes slot 3 above but would not match the full video id, so
        // it would take the loadAd branch.
        if (adSubType.equals(Constant.AdSubType.FULL_VIDEO_INTER.getTypeId())) {
            // The media listener is attached before loading, so video playback errors reach
            // onVideoError.
            mUnifiedVivoInterstitialAd.setMediaListener(mediaListener);
            mUnifiedVivoInterstitialAd.loadVideoAd();
        } else {
            mUnifiedVivoInterstitialAd.loadAd();
        }
    }

    @Override
    public void realFetch(String adPositionId, int width, int height) {

    }

    @Override
    public void realShow(String adPositionId) {
        Log.d(TAG, "Let's show Vivo Interstitial");
        if (resultMap == null) {
            resultMap = new HashMap<>();
        } else {
            resultMap.clear();
        }
        resultMap.put("adPositionId", adPositionId);
        // No readiness check on this path, and a missing instance is reported as a load failure,
        // whereas the sub-type show uses onAdShowFail.
        if (mVivoInterstitialAd != null) {
            mVivoInterstitialAd.showAd();
        } else {
            resultMap.put("ad_errcode", "-1");
            resultMap.put("ad_errmsg", "mVivoInterstitialAd is null");
            onAdLoadFail(resultMap);
        }

    }

    @Override
    public void realShow(String adPositionId, String adSubType) {
        // adSubType is parsed in the log line, so a malformed id throws here before any failure is
        // reported.
        Log.d(TAG, "Let's show Vivo Interstitial" + adStatus[Integer.parseInt(adSubType)]);
        if (resultMap == null) {
            resultMap = new HashMap<>();
        } else {
            resultMap.clear();
        }
        resultMap.put("sub_type", adSubType);
        resultMap.put("adPositionId", adPositionId);
        // A null entry means this sub type was never fetched. false means it is still loading,
        // failed, was shown, or a later fetch took the instance.
        if (mUnifiedVivoInterstitialAd != null && adStatus[Integer.parseInt(adSubType)] != null) {
            if (adStatus[Integer.parseInt(adSubType)]) {
                if (adSubType.equals(Constant.AdSubType.FULL_VIDEO_INTER.getTypeId())) {
                    // The full video sub type shows through the activity; every other sub type
                    // uses showAd.
                    mUnifiedVivoInterstitialAd.showVideoAd(mActivity);
                } else {
                    mUnifiedVivoInterstitialAd.showAd();
                }
            } else {
                resultMap.put("ad_errcode", "-1");
                resultMap.put("ad_errmsg", "no inter ad cached");
                onAdShowFail(resultMap);
            }
        } else {
            resultMap.put("ad_errcode", "-1");
            resultMap.put("ad_errmsg", "mVivoInterstitialAd is null");
            onAdShowFail(resultMap);
        }
    }

    @Override
    public void hide() {
        Log.i(TAG, "hide");
    }

    @Override
    public void close() {
    }

    @Override
    public void recycle() {
        try {
            // Clears only the plain-path instance; the sub-type instance and adStatus stay as they
            // are.
            mVivoInterstitialAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdShow() {
        // Plain-path show, reported with the map filled by realShow.
        onAdShowSuccess(resultMap);
    }

    @Override
    public void onAdClose() {
        Log.i(TAG, "onAdClose");
        resultMap.put("is_complete", false);
        onAdClosed(resultMap);
    }

    @Override
    public void onAdReady() {
        // Plain-path load success; adStatus is not touched, because the plain path has no sub
        // type.
        onAdLoadSuccess(resultMap);
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        Log.d(TAG, "onAdFailed Msg: " + vivoAdError.getCode());
        // The code is stored as a string here, whereas imageListener stores the raw value.
        resultMap.put("ad_errcode", "" + vivoAdError.getCode());
        resultMap.put("ad_errmsg", vivoAdError.getMsg());
        onAdLoadFail(resultMap);
    }

    @Override
    public void onAdClick() {
        onAdClicked(resultMap);
    }

    @Override
    public void onAdLoadSuccess(Map<Object, Object> map) {
        super.onAdLoadSuccess(map);
        Log.i(TAG, "onAdLoadSuccess");
    }

    @Override
    public void onAdLoadFail(Map<Object, Object> map) {
        super.onAdLoadFail(map);
        Log.i(TAG, "onAdLoadFail");
    }

    @Override
    public void onAdShowSuccess(Map<Object, Object> data) {
        // Always reports resultMap, not the data argument.
        super.onAdShowSuccess(resultMap);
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
        Log.i(TAG, "onAdClosed");
    }

    @Override
    public void onAdClicked(Map<Object, Object> map) {
        super.onAdClicked(map);
        Log.i(TAG, "onAdClicked");
    }

    UnifiedVivoInterstitialAdListener imageListener = new UnifiedVivoInterstitialAdListener() {
        @Override
        public void onAdReady() {
            // Marks the current sub type ready; realShow(String, String) checks this flag.
            adStatus[Integer.parseInt(currentSubType)] = true;
            onAdLoadSuccess(resultMap);
        }

        @Override
        public void onAdClose() {
            // A shown ad is used up; the sub type needs a new fetch before it shows again.
            adStatus[Integer.parseInt(currentSubType)] = false;
            resultMap.put("is_complete", false);
            onAdClosed(resultMap);
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.d(TAG, "VivoAdError Msg: " + vivoAdError.toString());
            adStatus[Integer.parseInt(currentSubType)] = false;
            // The raw vivo code is stored, with no string conversion.
            resultMap.put("ad_errcode", vivoAdError.getCode());
            resultMap.put("ad_errmsg", vivoAdError.getMsg());
            onAdLoadFail(resultMap);
        }

        @Override
        public void onAdClick() {
            // Sends the click through the outer onAdClick, which reports it with resultMap.
            VivoInterstitialAdapter.this.onAdClick();
        }

        @Override
        public void onAdShow() {
            // Reports one show success for every sub type, video included.
            onAdShowSuccess(resultMap);
        }
    };

    MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {

        }

        @Override
        public void onVideoPause() {

        }

        @Override
        public void onVideoPlay() {
            // Show success for video is reported once, by imageListener.onAdShow.
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            Log.d(TAG, "onVideoError Msg: " + vivoAdError.toString());
            resultMap.put("ad_errcode", vivoAdError.getCode());
            resultMap.put("ad_errmsg", vivoAdError.getMsg());
            // A playback error is reported as a show failure, but adStatus is not changed here.
            onAdShowFail(resultMap);
        }

        @Override
        public void onVideoCompletion() {

        }

        @Override
        public void onVideoCached() {

        }
    };

}
