// Stand-in for the ad SDK's initializer (the ad SDK is not served): it starts nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
