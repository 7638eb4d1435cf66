/*
 * Firebase Cloud Messaging receiver that only logs incoming messages: the sender, the data payload
 * when it has entries, and the notification body when a notification part is present.
 */
package com.zenderix.fakelocation;

import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

import kotlin.jvm.internal.Intrinsics;

public final class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
   private static final String TAG = FirebaseMessagingService.class.getSimpleName();

   @Override
   public void onMessageReceived(RemoteMessage remoteMessage) {
      super.onMessageReceived(remoteMessage);
      // The message and its sender are treated as required; a null fails before anything is logged.
      String from = remoteMessage.getFrom();
      if(from == null) {
         Intrinsics.throwNpe();
      }

      Log.d(TAG, "From: " + from);
      // An empty data map is skipped rather than logged as an empty payload.
      if(remoteMessage.getData().size() > 0) {
         Log.d(TAG, "Message data payload: " + remoteMessage.getData());
      }

      if(remoteMessage.getNotification() != null) {
         String body = remoteMessage.getNotification().getBody();
         // A notification without a body throws here instead of logging "null".
         if(body == null) {
            Intrinsics.throwNpe();
         }

         Log.d(TAG, "Message Notification Body: " + body);
      }
   }
}
