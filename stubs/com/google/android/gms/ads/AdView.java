// Stand-in for the ad SDK's banner view (the ad SDK is not served): an empty view that loads and
// shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the requested ad; the stand-in has none to load. */
    public void loadAd(AdRequest request) {
    }
}
