// Stand-in for the ad SDK's request (the ad SDK is not served): the request it builds asks for
// nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
