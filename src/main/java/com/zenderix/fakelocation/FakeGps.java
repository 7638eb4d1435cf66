/*
 * Application class that installs MultiDex, keeps a static handle to itself and sets up two
 * analytics channels: a Google Analytics tracker obtained from AnalyticsTrackers and a
 * FirebaseAnalytics instance. Both are created in onCreate, so logSelectContent and trackEvent
 * work only after the application has been created.
 */
package com.zenderix.fakelocation;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import android.support.multidex.MultiDex;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

public final class FakeGps extends Application {
   /**
    * Null until onCreate runs; getInstance returns whatever is stored here.
    */
   private static FakeGps instance;
   private FirebaseAnalytics firebaseAnalytics;
   /**
    * Never assigned, so it stays false and Google Analytics is not put in dry-run mode.
    */
   private boolean dryRun;

   public static final FakeGps getInstance() {
      return instance;
   }

   public final synchronized Tracker getTracker() {
      return AnalyticsTrackers.Companion.getInstance().getTracker(AnalyticsTrackers.TrackerTarget.APP);
   }

   public final void logSelectContent(String buttonEventsId, String buttonEventsName) {
      Intrinsics.checkParameterIsNotNull(buttonEventsId, "buttonEventsId");
      Intrinsics.checkParameterIsNotNull(buttonEventsName, "buttonEventsName");
      Bundle bundle = new Bundle();
      bundle.putString("item_id", buttonEventsId);
      bundle.putString("item_name", buttonEventsName);
      // Fails with a NullPointerException if called before onCreate, since firebaseAnalytics is
      // only set there.
      this.firebaseAnalytics.logEvent("select_content", bundle);
   }

   public final void trackEvent(String category, String action, String label) {
      Intrinsics.checkParameterIsNotNull(category, "category");
      Intrinsics.checkParameterIsNotNull(action, "action");
      Intrinsics.checkParameterIsNotNull(label, "label");
      this.getTracker().send((new HitBuilders.EventBuilder()).setCategory(category).setAction(action).setLabel(label).build());
   }

   @Override
   protected void attachBaseContext(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "base");
      super.attachBaseContext(context);
      // MultiDex.install runs after super.attachBaseContext because it needs the base context
      // attached.
      MultiDex.install(this);
   }

   @Override
   public void onCreate() {
      super.onCreate();
      FakeGps.instance = this;
      // Trackers are initialized before getInstance is called, and the APP tracker is requested
      // once here so it exists before the first event.
      AnalyticsTrackers.Companion.initialize(this);
      AnalyticsTrackers.Companion.getInstance().getTracker(AnalyticsTrackers.TrackerTarget.APP);
      GoogleAnalytics.getInstance(this).setDryRun(this.dryRun);
      this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
   }
}
