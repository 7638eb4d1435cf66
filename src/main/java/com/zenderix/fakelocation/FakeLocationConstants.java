/*
 * Singleton holder of fixed keys, notification channel settings and a process-wide latitude and
 * longitude pair; the coordinates live in static fields, so every caller using INSTANCE reads and
 * writes the same values.
 */
package com.zenderix.fakelocation;

public final class FakeLocationConstants {
   public static final FakeLocationConstants INSTANCE = new FakeLocationConstants();
   private static final String FIRST_RUN_KEY = "SP_FIRST_RUN";
   private static final String REWARDED_KEY = "SP_FL_IS_REWARDED_SUCCESS";
   private static final String PAGE_EXTRA_KEY = "EXTRAS_ABOUT_WHICH_PAGE";
   private static final String PRIVACY_URL = "https://app.example/privacy/";
   private static final String FAQ_URL = "https://app.example/faq/";
   private static final int NOTIFICATION_COLOR = 10066329;
   private static int NOTIFICATION_ID = 101;
   private static final String NOTIFICATION_CHANNEL_ID = "com.zenderix.fakelocation.notify.first";
   private static final String NOTIFICATION_CHANNEL_NAME = "FIRST CHANNEL";
   /**
    * Both coordinates default to 0.0 until their setters are called, and each setter updates only
    * its own field.
    */
   private static double latitude;
   private static double longitude;

   private FakeLocationConstants() {
   }

   /**
    * Always returns 101, as nothing in the class reassigns the field.
    */
   public final int getNotificationId() {
      return NOTIFICATION_ID;
   }

   public final String getNotificationChannelId() {
      return NOTIFICATION_CHANNEL_ID;
   }

   public final String getNotificationChannelName() {
      return NOTIFICATION_CHANNEL_NAME;
   }

   public final double getLatitude() {
      return latitude;
   }

   /**
    * Writes the shared static field, so the new latitude is seen through INSTANCE everywhere in
    * the process.
    */
   public final void setLatitude(double latitude) {
      FakeLocationConstants.latitude = latitude;
   }

   public final double getLongitude() {
      return longitude;
   }

   public final void setLongitude(double longitude) {
      FakeLocationConstants.longitude = longitude;
   }
}
