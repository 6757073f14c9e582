package com.braletor.ads.adapter;

import android.app.Activity;
import android.content.Context;

import com.braletor.ads.JinkeAdType;

import java.util.Map;

/**
 * One ad platform's adapter for one ad type. Each event goes with its map to the listener
 * that the caller sets.
 */
public abstract class BaseAdapter {
    /**
     * Receives every event of the adapter, named as the method that reports it.
     */
    public interface Listener {
        void onAdEvent(String event, Map<Object, Object> map);
    }

    private final String adPlatId;
    private final JinkeAdType adType;
    private Listener listener;

    public BaseAdapter(Context context, String adPlatId, JinkeAdType adType) {
        this.adPlatId = adPlatId;
        this.adType = adType;
    }

    public String getAdPlatId() {
        return adPlatId;
    }

    public JinkeAdType getAdType() {
        return adType;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Prepares the adapter on the activity that shows its ads.
     */
    public void setUp(Activity activity) {
    }

    public abstract void realFetch(String adPositionId);

    public abstract void realFetch(String adPositionId, int width, int height);

    public abstract void realShow(String adPositionId);

    public abstract void hide();

    public abstract void close();

    public abstract void recycle();

    protected void report(String event, Map<Object, Object> map) {
        if (listener != null) {
            listener.onAdEvent(event, map);
        }
    }

    public void onAdLoadSuccess(Map<Object, Object> map) {
        report("onAdLoadSuccess", map);
    }

    public void onAdLoadFail(Map<Object, Object> map) {
        report("onAdLoadFail", map);
    }

    public void onAdShowSuccess(Map<Object, Object> map) {
        report("onAdShowSuccess", map);
    }

    public void onAdShowFail(Map<Object, Object> map) {
        report("onAdShowFail", map);
    }

    public void onAdClosed(Map<Object, Object> map) {
        report("onAdClosed", map);
    }

    public void onAdClicked(Map<Object, Object> map) {
        report("onAdClicked", map);
    }
}
