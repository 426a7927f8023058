/*
 * Turns a received Firebase Cloud Messaging message into a system notification that opens
 * MainActivity when tapped. onMessageReceived copies the message's "deepLink" data entry into the
 * launch intent, wraps it with its parent stack in a PendingIntent, builds the notification from
 * the message's title and body, makes sure the channel exists and then posts it. A single
 * millisecond-based id serves as both the PendingIntent request code and the notification id.
 * onNewToken ignores the token.
 */
package com.telteto.cyclearound.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager

import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.telteto.cyclearound.R
import com.telteto.cyclearound.screen.MainActivity

import java.time.Instant

class CycleFirebaseMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Use intent here to launch your Activity
        val intent = Intent(this, MainActivity::class.java)

        val data = message.data

        intent.putExtra("deepLink", data["deepLink"])

        val now = Instant.now()
        // toInt keeps only the low 32 bits of the epoch millis, so the id can be negative.
        // Messages arriving in different milliseconds get different ids, so their notifications
        // and PendingIntents do not replace one another.
        val id = now.toEpochMilli().toInt()

        // The parent stack lets Back from MainActivity follow its declared parents. FLAG_IMMUTABLE
        // is required for PendingIntents on recent Android versions.
        val pendingIntent = TaskStackBuilder.create(this)
            .addNextIntentWithParentStack(intent)
            .getPendingIntent(
                id,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        val channelId = getString(R.string.default_notification_channel_id)
        val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // Both values are null for a data-only message, and the notification then shows no title
        // or text.
        val title = message.notification?.title
        val messageBody = message.notification?.body
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setContentTitle(title)
            .setContentText(messageBody)
            .setStyle(NotificationCompat.BigTextStyle().bigText(messageBody))
            .setSmallIcon(R.drawable.ic_logo_mono)
            .setColor(getColor(R.color.yellow))
            .setAutoCancel(true)
            .setSound(sound)
            .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        val channel = NotificationChannel(
            channelId,
            "Default notification channel",
            NotificationManager.IMPORTANCE_DEFAULT
        )

        // Creating a channel whose id already exists leaves the user's settings for it unchanged,
        // so repeating this for every message is harmless.
        notificationManager.createNotificationChannel(channel)

        notificationManager.notify(id, notificationBuilder.build())
    }
}
