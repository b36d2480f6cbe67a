package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest (no ad service here): a request that no server reads.
 */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        /**
         * The device ID is dropped here, while the real builder records it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
