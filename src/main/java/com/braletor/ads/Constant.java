package com.braletor.ads;

import android.view.Gravity;

/**
 * Fixed ids of the channel and the banner's locations.
 */
public class Constant {
    public static final String CHANNEL_AD_APP_ID = "105600123";
    public static final String CHANNEL_AD_BANNER_ID = "banner_4c7e08";
    public static final String CHANNEL_AD_INTER_ID = "inter_b21d55";
    public static final String CHANNEL_AD_REWARD_ID = "reward_0e9f6a";

    /**
     * Banner gravity by location index: 0 top, 1 bottom, 2 center.
     */
    public static final int[] LOCATION = {
            Gravity.TOP | Gravity.CENTER_HORIZONTAL,
            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
            Gravity.CENTER
    };

    /**
     * Interstitial sub types. The type id is an index into the adapter's load states (0..49).
     */
    public enum AdSubType {
        FULL_VIDEO_INTER("1");

        private final String typeId;

        AdSubType(String typeId) {
            this.typeId = typeId;
        }

        public String getTypeId() {
            return typeId;
        }
    }
}
