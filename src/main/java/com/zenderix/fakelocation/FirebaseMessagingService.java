package com.zenderix.fakelocation;

import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
   public static final FirebaseMessagingService.Companion companion = new FirebaseMessagingService.Companion((DefaultConstructorMarker)null);
   private static final String TAG = FirebaseMessagingService.class.getSimpleName();

   @Override
   public void onMessageReceived(RemoteMessage remoteMessage) {
      super.onMessageReceived(remoteMessage);
      String tag = TAG;
      StringBuilder builder = new StringBuilder().append("From: ");
      // The message and its sender are treated as required; a null reaches throwNpe() before anything
      // is logged.
      if(remoteMessage == null) {
         Intrinsics.throwNpe();
      }

      String from = remoteMessage.getFrom();
      if(from == null) {
         Intrinsics.throwNpe();
      }

      Log.d(tag, builder.append(from).toString());
      if(remoteMessage.getData().size() > 0) {
         Log.d(TAG, "Message data payload: " + remoteMessage.getData());
      }

      // The notification part is optional, so its body is logged only when present.
      if(remoteMessage.getNotification() != null) {
         String notificationTag = TAG;
         StringBuilder bodyBuilder = new StringBuilder().append("Message Notification Body: ");
         RemoteMessage.Notification notification = remoteMessage.getNotification();
         if(notification == null) {
            Intrinsics.throwNpe();
         }

         Intrinsics.checkExpressionValueIsNotNull(notification, "remoteMessage.notification!!");
         String body = notification.getBody();
         if(body == null) {
            Intrinsics.throwNpe();
         }

         Log.d(notificationTag, bodyBuilder.append(body).toString());
      }

   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
