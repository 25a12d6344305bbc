// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: only the
// members this app calls. An ad request carries nothing; no ad is ever fetched.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
