/*
 * Forwards a message to the Android log at debug level.
 */
package com.zenderix.fakelocation.utils;

import android.util.Log;

public final class LogHelper {

    private LogHelper() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
