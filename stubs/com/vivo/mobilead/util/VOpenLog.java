/* Stand-in for the Vivo ad SDK (an ad service that is not served here): not the real SDK. */
package com.vivo.mobilead.util;

public class VOpenLog {
    private static boolean enabled;

    /**
     * Turns the stand-in's log of load answers on or off.
     */
    public static void setEnableLog(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
