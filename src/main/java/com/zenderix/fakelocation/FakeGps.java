package com.zenderix.fakelocation;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import b.c.b.f;

import com.google.android.gms.analytics.c;
import com.google.android.gms.analytics.d;
import com.google.android.gms.analytics.g;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class FakeGps extends Application {
   /**
    * Assigned in onCreate, so it is null until the application has been created.
    */
   private static FakeGps instance;
   private FirebaseAnalytics firebaseAnalytics;
   private boolean dryRun;
   public static final FakeGps.Companion companion = new FakeGps.Companion((b.c.b.d)null);

   public static final FakeGps getInstance() {
      return instance;
   }

   /**
    * Relies on AnalyticsTrackers having been initialized in onCreate.
    */
   public final synchronized g getTracker() {
      AnalyticsTrackers.Companion trackers = AnalyticsTrackers.companion;
      AnalyticsTrackers analyticsTrackers = trackers.getInstance();
      return analyticsTrackers.getTracker(AnalyticsTrackers.TrackerTarget.APP);
   }

   public final void logSelectContent(String buttonEventsId, String buttonEventsName) {
      f.b(buttonEventsId, "buttonEventsId");
      f.b(buttonEventsName, "buttonEventsName");
      Bundle bundle = new Bundle();
      bundle.putString("item_id", buttonEventsId);
      bundle.putString("item_name", buttonEventsName);
      FirebaseAnalytics analytics = this.firebaseAnalytics;
      // The field is assigned only at the end of onCreate, so null here means this ran before
      // creation finished.
      if(analytics == null) {
         f.a();
      }

      analytics.logEvent("select_content", bundle);
   }

   public final void trackEvent(String category, String action, String label) {
      f.b(category, "category");
      f.b(action, "action");
      f.b(label, "label");
      g tracker = this.getTracker();
      if(tracker == null) {
         f.a();
      }

      // Builds one event hit from category, action and label and sends it through the APP tracker.
      tracker.a((new d.a_2()).a(category).b(action).c(label).a());
   }

   @Override
   protected void attachBaseContext(Context context) {
      f.b(context, "base");
      super.attachBaseContext(context);
      // Runs right after the base context is attached, before onCreate.
      android.support.e.a_2.a((Context)this);
   }

   @Override
   public void onCreate() {
      super.onCreate();
      FakeGps.instance = (FakeGps)this;
      AnalyticsTrackers.Companion trackers = AnalyticsTrackers.companion;
      Context context = (Context)this;
      // Trackers must be initialized before getInstance; the APP tracker is then fetched once,
      // before any event is sent.
      trackers.initialize(context);
      trackers = AnalyticsTrackers.companion;
      AnalyticsTrackers analyticsTrackers = trackers.getInstance();
      AnalyticsTrackers.TrackerTarget target = AnalyticsTrackers.TrackerTarget.APP;
      analyticsTrackers.getTracker(target);
      c analytics = c.a(context);
      boolean dryRun = this.dryRun;
      analytics.a(dryRun);
      FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(context);
      this.firebaseAnalytics = firebase;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(b.c.b.d marker) {
         this();
      }

      public final synchronized FakeGps getInstance() {
         return FakeGps.getInstance();
      }
   }
}
