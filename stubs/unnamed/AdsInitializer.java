// Stand-in for the ad SDK's initializer (the ad SDK is not served): it starts nothing.
package unnamed;

import android.content.Context;

public class AdsInitializer {
    public static void initialize(Context context, String appId) {
    }
}
