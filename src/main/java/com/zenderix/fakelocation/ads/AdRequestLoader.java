/*
 * Loads a banner ad into the given view by building a new request that carries the registered test
 * devices, then handing that request to the view.
 */
package com.zenderix.fakelocation.ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdRequestLoader {

    public static void loadAd(AdRequest.Builder builder, AdView adView) {
        builder = new AdRequest.Builder();
        TestDeviceRegistrar.registerTestDevices(builder);
        adView.loadAd(builder.build());
    }
}
