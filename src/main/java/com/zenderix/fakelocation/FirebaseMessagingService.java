package com.zenderix.fakelocation;

import android.util.Log;

import b.c.b.d;
import b.c.b.f;

public final class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
   public static final FirebaseMessagingService.Companion companion = new FirebaseMessagingService.Companion((d)null);
   private static final String TAG = FirebaseMessagingService.class.getSimpleName();

   @Override
   public void a(com.google.firebase.messaging.b_2 remoteMessage) {
      super.a(remoteMessage);
      String tag = TAG;
      StringBuilder builder = new StringBuilder().append("From: ");
      // The message and its sender are treated as required; a null reaches f.a() before anything
      // is logged.
      if(remoteMessage == null) {
         f.a();
      }

      String from = remoteMessage.a();
      if(from == null) {
         f.a();
      }

      Log.d(tag, builder.append(from).toString());
      if(remoteMessage.b().size() > 0) {
         Log.d(TAG, "Message data payload: " + remoteMessage.b());
      }

      // The notification part is optional, so its body is logged only when present.
      if(remoteMessage.c() != null) {
         String notificationTag = TAG;
         StringBuilder bodyBuilder = new StringBuilder().append("Message Notification Body: ");
         com.google.firebase.messaging.b_2.a_2 notification = remoteMessage.c();
         if(notification == null) {
            f.a();
         }

         f.a(notification, "remoteMessage.notification!!");
         String body = notification.a();
         if(body == null) {
            f.a();
         }

         Log.d(notificationTag, bodyBuilder.append(body).toString());
      }

   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(d marker) {
         this();
      }
   }
}
