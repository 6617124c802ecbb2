/* Stand-in for the AdMob SDK (no ads are fetched): an ad request and its builder. */
package com.google.android.gms.ads;

public class AdRequest {
    /** Error code for a request that cannot be served, such as one with no ad unit. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
