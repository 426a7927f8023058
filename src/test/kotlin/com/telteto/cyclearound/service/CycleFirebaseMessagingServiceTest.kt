package com.telteto.cyclearound.service

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.messaging.RemoteMessage
import com.telteto.cyclearound.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A push message handed to [CycleFirebaseMessagingService] (built by Firebase's own
 * [RemoteMessage.Builder]; `gcm.n.*` are the keys Firebase carries a notification payload under)
 * becomes a system notification whose tap intent carries the deep link.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class, sdk = [35])
class CycleFirebaseMessagingServiceTest {

    @Test
    fun messageShowsNotificationWithTitleBodyAndDeepLink() {
        val service = Robolectric.buildService(CycleFirebaseMessagingService::class.java).create().get()
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com")
            .addData("gcm.n.e", "1")
            .addData("gcm.n.title", "Ride ended")
            .addData("gcm.n.body", "Your ride at Duomo has ended.")
            .addData("deepLink", "cyclearound://bookings/1")
            .build()

        service.onMessageReceived(message)

        val context = ApplicationProvider.getApplicationContext<Context>()
        val manager = shadowOf(context.getSystemService(NotificationManager::class.java))
        val notification = manager.allNotifications.single()
        assertEquals(context.getString(R.string.default_notification_channel_id), notification.channelId)
        assertEquals("Ride ended", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Your ride at Duomo has ended.", notification.extras.getString(NotificationCompat.EXTRA_TEXT))
        assertEquals(R.drawable.ic_logo_mono, notification.smallIcon.resId)
        val intent = shadowOf(notification.contentIntent).savedIntents.last()
        assertEquals("cyclearound://bookings/1", intent.getStringExtra("deepLink"))
        assertEquals("com.telteto.cyclearound.screen.MainActivity", intent.component!!.className)
    }
}
