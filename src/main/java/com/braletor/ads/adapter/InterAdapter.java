package com.braletor.ads.adapter;

import android.content.Context;

import com.braletor.ads.JinkeAdType;

public abstract class InterAdapter extends BaseAdapter {
    public InterAdapter(Context context, String adPlatId, JinkeAdType adType) {
        super(context, adPlatId, adType);
    }

    /**
     * Fetches an interstitial of a sub type, a Constant.AdSubType type id.
     */
    public abstract void realFetch(String adPositionId, String adSubType);

    public abstract void realShow(String adPositionId, String adSubType);
}
