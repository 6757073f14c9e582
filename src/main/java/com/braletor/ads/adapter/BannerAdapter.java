package com.braletor.ads.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.braletor.ads.JinkeAdType;

import java.util.Map;

public abstract class BannerAdapter extends BaseAdapter {
    public BannerAdapter(Context context, String adPlatId, JinkeAdType adType) {
        super(context, adPlatId, adType);
    }

    /**
     * Shows the banner at a location, an index into Constant.LOCATION.
     */
    public abstract void realShow(Activity activity, int location, String adPositionId);

    /**
     * Shows the banner at x, y.
     */
    public abstract void realShow(Activity activity, int x, int y, String adPositionId);

    public abstract void showBanner(boolean isShow);

    public abstract View getView();

    /**
     * Reports show success with where the banner stands: its size and its position on screen.
     */
    public void getViewConfig(View view, Map<Object, Object> map) {
        int[] position = new int[2];
        view.getLocationOnScreen(position);
        map.put("width", view.getWidth());
        map.put("height", view.getHeight());
        map.put("x", position[0]);
        map.put("y", position[1]);
        onAdShowSuccess(map);
    }
}
