/* Stand-in for the Vivo ad SDK (an ad service that is not served here): not the real SDK. */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface VInitCallback {
    void suceess();

    void failed(VivoAdError error);
}
