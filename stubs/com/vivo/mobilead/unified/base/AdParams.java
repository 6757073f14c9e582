/* Stand-in for the Vivo ad SDK (an ad service that is not served here): not the real SDK. */
package com.vivo.mobilead.unified.base;

/**
 * The parameters of one ad load. Fetch timeout, splash orientation and refresh interval are taken
 * and ignored: the stand-in answers at once and never refreshes.
 */
public class AdParams {
    private final String positionId;

    private AdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setFetchTimeout(int timeoutMs) {
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            return this;
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            return this;
        }

        public AdParams build() {
            return new AdParams(positionId);
        }
    }
}
