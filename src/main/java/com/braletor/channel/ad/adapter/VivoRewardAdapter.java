/*
 * Wraps a vivo unified reward-video ad behind the RewardAdapter contract. setUp has to run first:
 * it stores the activity and initializes the SDK. realFetch then builds and loads a new ad with
 * this object as listener, and realShow plays the ad from the last fetch. SDK callbacks for load,
 * show, click, reward and close forward to the base-class hooks with one shared resultMap, which
 * holds the position id and, on failure, an error code and message. isComplete records whether a
 * reward was verified before the ad closed.
 */
package com.braletor.channel.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.braletor.ads.Constant;
import com.braletor.ads.JinkeAdType;
import com.braletor.ads.adapter.RewardAdapter;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.VOpenLog;

import java.util.HashMap;
import java.util.Map;

public class VivoRewardAdapter extends RewardAdapter implements UnifiedVivoRewardVideoAdListener {
    private final String TAG = "LogUtils_" + VivoRewardAdapter.class.getName();
    private Activity activity;
    private UnifiedVivoRewardVideoAd mVivoVideoAd;
    private AdParams.Builder vivoBuilder;
    /**
     * Shared payload for every callback; realFetch replaces it and realShow clears it, so entries
     * from one phase do not carry into the next.
     */
    private Map<Object, Object> resultMap;
    private boolean shouldReward;
    /**
     * Set true only by onRewardVerify and reset to false by the play, ready and show callbacks;
     * onAdClose reads it.
     */
    private boolean isComplete = false;

    public VivoRewardAdapter(Context context, String adPlatId, JinkeAdType adType) {
        super(context, adPlatId, adType);
    }

    @Override
    public void setUp(Activity activity) {
        super.setUp(activity);
        this.activity = activity;
        // Initialization uses the channel app id and needs the activity, so realFetch relies on
        // setUp having already run.
        VivoInit.init(activity, Constant.CHANNEL_AD_APP_ID);
        VOpenLog.setEnableLog(true);
        Log.i(TAG, "Setup Reward AD adapter");
    }

    @Override
    public void realFetch(String adPositionId) {
        Log.i(TAG, "Start fetch Vivo Reward");

        // A fresh map per fetch keeps error entries from an earlier attempt out of this attempt's
        // callbacks.
        resultMap = new HashMap<>();
        resultMap.put("adPositionId", adPositionId);

        // The builder is created once and reused by later fetches; only the reward position id
        // from Constant is set on it.
        if (vivoBuilder == null) {
            vivoBuilder = new AdParams.Builder(Constant.CHANNEL_AD_REWARD_ID);
        }
        //激励视频广告参数
        mVivoVideoAd = new UnifiedVivoRewardVideoAd(activity, vivoBuilder.build(), this);
        //激励视频广告播放过程中回调监听，游戏可以根据广告播放过程中流程来执行游戏自身接下来的过程，视频播放时长，是否播放完成，是否有播放错误等功能
        mVivoVideoAd.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                Log.i(TAG, "onVideoStart");
            }

            @Override
            public void onVideoPause() {
                Log.i(TAG, "onVideoPause");
            }

            @Override
            public void onVideoPlay() {
                Log.i(TAG, "onVideoPlay");
                // Playback restarting drops any earlier completion, so a replay is not reported as
                // rewarded.
                isComplete = false;
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                Log.i(TAG, "onVideoError");
                resultMap.put("ad_errcode", "" + vivoAdError.getCode());
                resultMap.put("ad_errmsg", vivoAdError.getMsg());
                // Playback errors are reported through the load-failure hook rather than the
                // show-failure one.
                onAdLoadFail(resultMap);
            }

            @Override
            public void onVideoCompletion() {
                Log.i(TAG, "onVideoCompletion");
            }

            @Override
            public void onVideoCached() {
                Log.i(TAG, "onVideoCached");
            }
        });
        mVivoVideoAd.loadAd();//加载激励视频广告
    }

    @Override
    public void realFetch(String adPositionId, int width, int height) {
    }

    @Override
    public void realShow(String adPositionId) {
        Log.i(TAG, "Start show Vivo Reward");

        // The map is still null if show is called before any fetch.
        if (resultMap == null) {
            resultMap = new HashMap<>();
        } else {
            resultMap.clear();
        }
        resultMap.put("adPositionId", adPositionId);

        // The reference is null if no fetch has run, or after onAdClose or recycle; in that case
        // show fails with code -1.
        if (mVivoVideoAd != null) {
            mVivoVideoAd.showAd(activity);
        } else {
            resultMap.put("ad_errcode", "-1");
            resultMap.put("ad_errmsg", "VivoVideoAd is null");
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
            // Only the reference is dropped, so a later show fails until the next fetch.
            mVivoVideoAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdReady() {
        Log.i(TAG, "onAdReady");
        isComplete = false;
        onAdLoadSuccess(resultMap);
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        Log.i(TAG, "onAdFailed:" + vivoAdError.getCode() + " " + vivoAdError.getMsg());
        resultMap.put("ad_errcode", "" + vivoAdError.getCode());
        resultMap.put("ad_errmsg", vivoAdError.getMsg());
        onAdLoadFail(resultMap);
    }

    @Override
    public void onAdClick() {
        Log.i(TAG, "onAdClick");
        onAdClicked(resultMap);
    }

    @Override
    public void onAdShow() {
        Log.i(TAG, "onAdShow");
        isComplete = false;
        onAdShowSuccess(resultMap);
    }

    @Override
    public void onAdClose() {
        Log.i(TAG, "onAdClose");
        // A closed ad cannot be shown again; the next show needs a new realFetch.
        mVivoVideoAd = null;
        // For example, show, then reward verify, then close gives true, while show then close
        // gives false.
        resultMap.put("is_complete", isComplete);
        onAdClosed(resultMap);
    }

    @Override
    public void onRewardVerify() {
        Log.i(TAG, "onRewardVerify");
        isComplete = true;
        onAdShowComplete(resultMap);
    }

    /**
     * Each hook override below passes the map to the base class first, then logs.
     */
    @Override
    public void onAdLoadSuccess(Map<Object, Object> result) {
        super.onAdLoadSuccess(resultMap);
        Log.i(TAG, "onAdLoadSuccess");
    }

    @Override
    public void onAdLoadFail(Map<Object, Object> result) {
        super.onAdLoadFail(result);
        Log.i(TAG, "onAdLoadFail");
    }

    @Override
    public void onAdShowSuccess(Map<Object, Object> result) {
        super.onAdShowSuccess(result);
        Log.i(TAG, "onAdShowSuccess");
    }

    @Override
    public void onAdShowFail(Map<Object, Object> result) {
        super.onAdShowFail(result);
        Log.i(TAG, "onAdShowFail");
    }

    @Override
    public void onAdShowComplete(Map<Object, Object> result) {
        super.onAdShowComplete(result);
        Log.i(TAG, "onAdShowComplete");
    }

    @Override
    public void onAdClosed(Map<Object, Object> result) {
        super.onAdClosed(result);
        Log.i(TAG, "onAdClosed");
    }

    @Override
    public void onAdClicked(Map<Object, Object> result) {
        super.onAdClicked(result);
        Log.i(TAG, "onAdClicked");
    }
}
