package com.braletor.ads.adapter;

import android.content.Context;

import com.braletor.ads.JinkeAdType;

import java.util.Map;

public abstract class RewardAdapter extends BaseAdapter {
    public RewardAdapter(Context context, String adPlatId, JinkeAdType adType) {
        super(context, adPlatId, adType);
    }

    /**
     * The ad was watched to its end: the user earns the reward.
     */
    public void onAdShowComplete(Map<Object, Object> map) {
        report("onAdShowComplete", map);
    }
}
