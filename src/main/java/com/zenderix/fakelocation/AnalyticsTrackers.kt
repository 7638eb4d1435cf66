/*
 * Keeps one lazily created Google Analytics tracker per target behind a process-wide singleton.
 * initialize must be called exactly once before getInstance, which throws if it was not; a second
 * initialize call also throws. Only the application context is kept, so the static instance does
 * not hold the Context passed in.
 */
package com.zenderix.fakelocation

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker

class AnalyticsTrackers private constructor(context: Context) {

    private val trackers = HashMap<TrackerTarget, Tracker>()
    private val appContext: Context = context.applicationContext

    enum class TrackerTarget {
        APP
    }

    /**
     * Synchronized, so two threads asking for the same target cannot each build a tracker; the
     * first call creates it from R.xml.app_tracker, and later calls return the cached one.
     */
    @Synchronized
    fun getTracker(target: TrackerTarget): Tracker? {
        if (!trackers.containsKey(target)) {
            when (target) {
                TrackerTarget.APP -> trackers[target] = GoogleAnalytics.getInstance(appContext).newTracker(R.xml.app_tracker)
                else -> throw IllegalArgumentException("Unhandled analytics target " + target)
            }
        }

        return trackers[target]
    }

    companion object {

        @SuppressLint("StaticFieldLeak")
        private var instance: AnalyticsTrackers?=null

        /**
         * Don't forget to initialize!
         */

        @Synchronized
        fun initialize(context: Context) {
            if (instance != null) {
                throw IllegalStateException("Extra call to initialize analytics trackers")
            }

            instance = AnalyticsTrackers(context)
        }

        @Synchronized
        fun getInstance(): AnalyticsTrackers {
            if (instance == null) {
                throw IllegalStateException("Call initialize() before getInstance()")
            }

            return instance as AnalyticsTrackers
        }
    }
}
