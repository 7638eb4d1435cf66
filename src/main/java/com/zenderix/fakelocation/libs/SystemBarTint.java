/*
 * Wraps a window whose status bar color can be set. setup creates the wrapper at most once and
 * only on Lollipop or later. setColor then paints the bar and ignores a null wrapper, so callers
 * can pass setup's result as is.
 */
package com.zenderix.fakelocation.libs;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Tints the status bar of an activity's window (Android 5.0 and later).
 */
public final class SystemBarTint {

    private final Window window;

    private SystemBarTint(Window window) {
        this.window = window;
    }

    /**
     * Returns the given tint, or a new one for the activity when there is none and the status bar is
     * to be tinted.
     */
    public static SystemBarTint setup(Activity activity, SystemBarTint tint, boolean tintStatusBar) {
        if (tint != null || !tintStatusBar || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return tint;
        }
        Window window = activity.getWindow();
        // Both flags are needed for setStatusBarColor to show: a translucent bar ignores the
        // color, and the window must draw system bar backgrounds itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        return new SystemBarTint(window);
    }

    public static void setColor(SystemBarTint tint, int color) {
        if (tint != null) {
            tint.window.setStatusBarColor(color);
        }
    }
}
