/* Stand-in for the Vivo ad SDK (an ad service that is not served here): not the real SDK. */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.text.TextUtils;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Init of the SDK: any app id but an empty one succeeds. Loads fail until an init succeeded.
 */
public class VivoAdManager {
    private static final int ERROR_EMPTY_APP_ID = 401;
    private static final VivoAdManager INSTANCE = new VivoAdManager();
    private boolean inited;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String appId) {
        init(application, appId, null);
    }

    public void init(Application application, String appId, VInitCallback callback) {
        inited = !TextUtils.isEmpty(appId);
        if (callback == null) {
            return;
        }
        if (inited) {
            callback.suceess();
        } else {
            callback.failed(new VivoAdError(ERROR_EMPTY_APP_ID, "app id is empty"));
        }
    }

    public boolean isInited() {
        return inited;
    }
}
