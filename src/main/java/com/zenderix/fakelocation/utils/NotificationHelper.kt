/*
 * Wraps the system NotificationManager so callers can register a channel, get a preconfigured
 * builder, and then post or cancel a notification by id. Callers get a builder from
 * buildNotification, may change it, and pass it to notify, which builds it; cancel takes the same
 * id. Sound and vibration are turned off on both the channel and the builder.
 */
package com.zenderix.fakelocation.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.support.v4.app.NotificationCompat

class NotificationHelper (ctx: Context) : ContextWrapper(ctx) {

    /**
     * Looked up on first use, so on versions without channels, buildNotification never fetches it.
     */
    private val manager: NotificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    private fun createChannel(channelId: String,
                              channelName: CharSequence,
                              channelDesc: String,
                              importance: Int) {
        // Channels exist only from Android O on, so older versions return before any channel work.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            LogHelper.log("intiChannels","return")
            return
        }
        LogHelper.log("intiChannels","not return")
        // The channel turns lights on in black, turns vibration and sound off, and uses private
        // lockscreen visibility, which hides sensitive content on a secure lockscreen.
        val mChannel = NotificationChannel(channelId,channelName,importance)
        mChannel.description = channelDesc
        mChannel.enableLights(true)
        mChannel.enableVibration(false)
        mChannel.setSound(null,null)
        mChannel.lightColor = Color.BLACK
        mChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        manager.createNotificationChannel(mChannel)
    }

    fun buildNotification(context: Context,
                          smallIcon: Int, pAutoCancel: Boolean, pOngoing: Boolean,
                          channelId: String,
                          channelName: CharSequence,
                          channelDesc: String,
                          importance: Int,
                          title: String,
                          content: String,
                          uriSound: Uri,
                          pendingIntent: PendingIntent): NotificationCompat.Builder {

        // The channel is created first, so on O and later the builder's channelId names a
        // registered channel.
        createChannel(channelId,channelName,channelDesc,importance)
        val notification = NotificationCompat.Builder(context,channelId)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(pAutoCancel)
                .setOngoing(pOngoing)
                .setContentIntent(pendingIntent)
                .setVibrate(longArrayOf(0L))
                .setSound(null)

        // Older versions use priority in place of channel importance, and on O and later the
        // channel's importance applies instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notification.setPriority(NotificationCompat.PRIORITY_HIGH)
        }
        return notification
    }

    fun cancel(id: Int){
        manager.cancel(id)
    }

    /**
     * The builder is built at post time, so later changes to it appear on the next notify with the
     * same id, which replaces the earlier notification.
     */
    fun notify(id: Int, notification: NotificationCompat.Builder){
        manager.notify(id, notification.build())
    }
}
