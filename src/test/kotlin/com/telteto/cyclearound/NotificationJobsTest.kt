/*
 * Runs two jobs signed in: the bell's notification list, read from a seed with one unread item,
 * and a push message fed into the app's messaging service. The first test reads the bell icon's
 * colour by drawing the home screen into a bitmap, before and after reading. It finds the bell as
 * the right-most clickable node near the top, then checks the list order by node tops and where
 * the deep link leads. The second checks the device token the backend received at sign-in and the
 * notification posted from raw message extras. It then relaunches the app from the notification's
 * intent and expects the booking detail.
 */
package com.telteto.cyclearound

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.telteto.cyclearound.screen.MainActivity
import com.telteto.cyclearound.service.CycleFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.backend.Seed
import stubs.push.ShadowFirebaseMessaging

/**
 * The notification jobs from the app's start, signed in, with the backend stand-in holding the notifications: the
 * bell's list (newest first, marking read, following a deep link) and a push message through the messaging service.
 */
@RunWith(AndroidJUnit4::class)
class NotificationJobsTest {

    /**
     * An empty rule: the app is started through AppRun, and this rule only finds and drives
     * Compose nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The sample's notifications, only "Ride ended" (cyclearound://bookings/1) unread. */
    private val oneUnread = Seed.sample().let { seed ->
        seed.copy(notifications = seed.notifications.map { it.copy(read = it.id != 2) })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun bellListsNotificationsAndReadingOneOpensItsLink() = AppRun(compose, oneUnread).signedIn {
        assertEquals(Color.parseColor("#FFD32F2F"), bellColour()) // ic_notification_badge: something unread
        // bellIndex runs the same onAllNodes(hasClickAction()) query, so the index points at the
        // bell only while that list's order stays the same between the two calls.
        compose.onAllNodes(hasClickAction())[bellIndex()].performClick()
        settle()
        assertEquals(R.id.notificationFragment, navController.currentDestination!!.id)
        // Order is checked by each title's top edge in root coordinates. The sorted tops equal the
        // listed tops only if Weekend offer is drawn highest and Welcome lowest.
        val tops = listOf("Weekend offer", "Ride ended", "Welcome")
            .map { compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }
        assertEquals(tops.sorted(), tops)

        // Opening the unread item must mark it read on the backend, leaving zero unread, and must
        // follow its link to the detail of booking 1.
        compose.onNodeWithText("Ride ended").performClick()
        settle()
        assertEquals(0, backend.notifications.count { !it.read })
        assertEquals(R.id.bookingDetailFragment, navController.currentDestination!!.id)
        assertEquals(1, navController.currentBackStackEntry!!.arguments!!.getInt("bookingId"))
        // Two back presses, one leaving the detail and one leaving the list, must end on home,
        // where the bell is redrawn without its badge.
        onActivity { it.onBackPressedDispatcher.onBackPressed() }
        onActivity { it.onBackPressedDispatcher.onBackPressed() }
        settle()
        assertEquals(R.id.homeFragment, navController.currentDestination!!.id)
        assertEquals(Color.parseColor("#FF1976D2"), bellColour()) // ic_notification: no badge
    }

    @Test
    fun pushMessageShowsANotificationWhoseTapOpensItsDestination() = AppRun(compose).signedIn {
        // Sign-in must have sent exactly one token, the one the messaging shadow gives out for
        // this context.
        assertEquals(listOf(ShadowFirebaseMessaging.installToken(context)), backend.deviceTokens)
        val service = Robolectric.buildService(CycleFirebaseMessagingService::class.java).create().get()
        // Title and body travel in the gcm.n keys; deepLink rides as a plain extra, which the test
        // later finds on the tap intent.
        service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(bundleOf(
            "from" to "sender@fcm.googleapis.com", "google.message_id" to "0:1",
            "gcm.n.e" to "1", "gcm.n.title" to "Ride ended", "gcm.n.body" to "Your ride at Duomo has ended.",
            "deepLink" to "cyclearound://bookings/1",
        )))
        settle()
        // single() requires exactly one posted notification; its title, text, channel and small
        // icon are then checked.
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Ride ended", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Your ride at Duomo has ended.", notification.extras.getString(NotificationCompat.EXTRA_TEXT))
        assertEquals(context.getString(R.string.default_notification_channel_id), notification.channelId)
        assertEquals(R.drawable.ic_logo_mono, notification.smallIcon.resId)

        // Sending the content intent records an activity start. The sequence drains
        // nextStartedActivity until one targets MainActivity, and first throws if the queue runs
        // out to null.
        notification.contentIntent.send()
        val tap = generateSequence { nextStartedActivity() }.first { it.component?.className == MainActivity::class.java.name }
        assertEquals("cyclearound://bookings/1", tap.getStringExtra("deepLink"))
        // The first scenario is closed and the tap intent is launched as a new one. It is stored
        // in scenario before the settle and navController checks, and use closes it at the end.
        scenario.close()
        ActivityScenario.launch<Activity>(tap).use { opened ->
            scenario = opened
            settle()
            assertEquals(R.id.bookingDetailFragment, navController.currentDestination!!.id)
            assertEquals(1, navController.currentBackStackEntry!!.arguments!!.getInt("bookingId"))
        }
    }

    /** The home header's bell: its clickable icon at the top right. */
    private fun bellIndex() = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
        .withIndex().filter { it.value.boundsInRoot.top < 300f }.maxBy { it.value.boundsInRoot.right }.index

    /** The colour the home screen shows at the bell's centre. */
    private fun AppRun.bellColour(): Int {
        // The centre is in root pixels and is used directly as a bitmap position on homeScreen.
        // This holds only while homeScreen starts at the root's origin.
        val center = compose.onAllNodes(hasClickAction())[bellIndex()].fetchSemanticsNode().boundsInRoot.center
        return onActivity { activity ->
            val view = activity.findViewById<View>(R.id.homeScreen)
            // An ARGB_8888 bitmap the size of the view is filled by drawing the view into a canvas
            // on the activity. getPixel then reads the returned bitmap.
            Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        }.getPixel(center.x.toInt(), center.y.toInt())
    }
}
