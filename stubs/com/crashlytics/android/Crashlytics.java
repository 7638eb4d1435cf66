// Stand-in for Crashlytics (a crash-reporting service, not rebuilt): logs an uncaught crash,
// reports it nowhere, then hands it on.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    @Override
    protected void onStart(Context context) {
        Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            Log.e("Crashlytics", "crash in " + thread.getName(), error);
            if (next != null) {
                next.uncaughtException(thread, error);
            }
        });
    }
}
