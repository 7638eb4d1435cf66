/*
 * Clears the static state the app keeps between tests, so that each test starts from nothing.
 */
package com.zenderix.fakelocation;

import com.zenderix.fakelocation.database.LocationDatabase;
import com.zenderix.fakelocation.dialog.DialogGetPro;
import com.zenderix.fakelocation.map.MapFragment;

import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric makes a new Application for every test, while static fields live on: each test class
 * clears them after each test.
 */
public final class TestState {
    private TestState() {
    }

    /**
     * After this the next getInstance call builds a new object for the new Application; the map
     * and its markers are static too, so markers from one test would otherwise show up in the
     * next.
     */
    public static void reset() {
        ReflectionHelpers.setStaticField(AnalyticsTrackers.class, "instance", null);
        ReflectionHelpers.setStaticField(LocationDatabase.class, "instance", null);
        ReflectionHelpers.setStaticField(DialogGetPro.class, "instance", null);
        MapFragment.map = null;
        MapFragment.markers.clear();
    }
}
