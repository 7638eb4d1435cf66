/*
 * One shared instance reads and writes boolean flags in the app's default SharedPreferences.
 */
package com.zenderix.fakelocation.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Flags kept in the default shared preferences.
 */
public final class PreferenceStore {

    public static final PreferenceStore preferences = new PreferenceStore();

    private PreferenceStore() {
    }

    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public void putBoolean(Context context, String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background, so a following
        // getBoolean already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
