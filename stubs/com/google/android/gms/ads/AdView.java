// Stand-in for Google Mobile Ads (an ad service, not rebuilt): a banner view that fetches nothing;
// it logs each request it is given and its state.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

public final class AdView extends TextView {
    private static final String TAG = "AdView";

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the fixed text "Ad"; Google Mobile Ads would fetch and render a banner.
     */
    public void loadAd(AdRequest request) {
        setText("Ad");
        Log.i(TAG, "loadAd test devices " + request.testDevices);
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void destroy() {
        Log.i(TAG, "destroy");
    }
}
