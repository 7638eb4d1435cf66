// Stand-in for Google Analytics (a reporting service, not rebuilt): logs each hit, sends none.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public final class Tracker {
    private final GoogleAnalytics analytics;
    private final String trackingId;

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> hit) {
        Log.i("GAv4", (analytics.dryRun ? "dry run " : "hit ") + trackingId + " " + hit);
    }
}
