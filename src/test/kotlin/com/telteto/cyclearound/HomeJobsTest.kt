/*
 * Tests the home map, the Bookings tab, the booking detail and the support sheet through AppRun.
 * Each test goes through run, which adds its bookings and optional notification to Seed.sample(),
 * grants location and signs in. Times derive from now in UTC truncated to seconds, so seeded
 * bookings stay in the future or in progress whatever day the test runs. Checks combine compose
 * semantics, the nav controller's destination and arguments, pixels drawn from the home view,
 * dialogs read through ShadowDialog, and backend.bookings after deletes and cancels. The 411x891dp
 * window is what the bell's position match in bell() relies on.
 */
package com.telteto.cyclearound

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.widget.Button
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.backend.Booking
import stubs.backend.Notification
import stubs.backend.Seed

/**
 * The home map, the Bookings tab and the booking detail, and "get help / call us", from the app's start signed
 * in, with the backend stand-in holding the bookings each test gives it; the signed-in start without network.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeJobsTest {

    /**
     * Empty rule: AppRun launches the activity, and the rule only finds its compositions.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Truncated to seconds; for example 14:23:07.5 becomes 14:23:07.
     */
    private val now = LocalDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS)
    /**
     * 09:00:00 UTC two days after now, whatever the current hour.
     */
    private val inTwoDays = now.plusDays(2).withHour(9).withMinute(0).withSecond(0)

    /** Booking 12: the user's planned booking at the Borgonuovo locker, in two days. */
    private val planned = Booking(12, 11, 101, inTwoDays, inTwoDays.plusHours(4), "PLANNED")

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun homeShowsCornersTheBookingCardAndTheBell() = run(planned, gpsOn = false) {
        // GPS off: the settings check asks for the resolution, which opens the location settings
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStartedActivity()?.action)
        locateUser()
        // Centres of the two corner markers, found by content description in the unmerged tree.
        val markers = listOf("Marker 45.472,9.1906", "Marker 45.4642,9.19").map {
            compose.onNodeWithContentDescription(it, useUnmergedTree = true).assertIsDisplayed().fetchSemanticsNode().boundsInRoot.center
        }
        // The format argument is empty and the match is by substring, so any date after the label
        // matches.
        compose.onNodeWithText(context.getString(R.string.next_booking_date, ""), substring = true).assertIsDisplayed()
        // three unread notifications on the stand-in: the bell is the red one with the badge
        val center = bell().fetchSemanticsNode().boundsInRoot.center
        // The home view is drawn into an ARGB bitmap on the activity's thread.
        val screen = onActivity { activity ->
            val view = activity.findViewById<View>(R.id.homeScreen)
            Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        }
        // The pixel at the bell's centre must be this exact colour.
        assertEquals(Color.parseColor("#FFD32F2F"), screen.getPixel(center.x.toInt(), center.y.toInt()))
        // the corners have no photo: their markers show the placeholder
        markers.forEach { assertEquals(context.getColor(R.color.yellow_telteto), screen.getPixel(it.x.toInt(), it.y.toInt())) }

        // The card's details button, matched by its text in upper case.
        compose.onNodeWithText(context.getString(R.string.details).uppercase()).performClick()
        settle()
        assertEquals(R.id.bookingDetailFragment, destinationIds.first())
        // The detail was opened with the planned booking's id as its bookingId argument.
        assertEquals(12, navController.currentBackStackEntry!!.arguments!!.getInt("bookingId"))
    }

    @Test
    fun bookingsTabListsRefreshesAndOpensABooking() = run(planned, ongoing(13)) {
        bookingsTab()
        // Sorted tops mean 13 (ongoing) lies above 12 (planned), above seeded 2 and 1.
        val order = listOf(13, 12, 2, 1).map { compose.onNodeWithText(number(it)).fetchSemanticsNode().boundsInRoot.top }
        assertEquals(order.sorted(), order)

        // Added to the backend after the list loaded, so only a refresh can show it.
        backend.bookings.add(Booking(14, 21, 202, inTwoDays.plusDays(3), inTwoDays.plusDays(3).plusHours(2), "PLANNED"))
        // A swipe from the top to the bottom of the scrollable list pulls to refresh.
        compose.onNode(hasScrollAction()).performTouchInput { swipeDown(startY = top, endY = bottom) }
        compose.mainClock.advanceTimeBy(1_000) // the indicator's pause before the reload
        settle()
        compose.onNodeWithText(number(14)).assertIsDisplayed()

        compose.onNodeWithText(number(12)).performClick()
        settle()
        assertEquals(R.id.bookingDetailFragment, destinationIds.first())
        assertEquals(12, navController.currentBackStackEntry!!.arguments!!.getInt("bookingId"))
    }

    @Test
    fun bookingDetailShowsARideAndDeletesAPlannedBooking() = run(planned) {
        bookingsTab()
        // Booking 1 comes from the sample seed; its price sits further down and must be scrolled
        // to.
        compose.onNodeWithText(number(1)).performClick()
        settle()
        compose.onAllNodesWithText("Duomo")[0].assertIsDisplayed()
        compose.onNodeWithText("E-bike SN-R-0201").assertIsDisplayed()
        compose.onNodeWithText("€7.50").performScrollTo().assertIsDisplayed()
        // Back through the dispatcher returns to the bookings list.
        onActivity { it.onBackPressedDispatcher.onBackPressed() }
        settle()

        compose.onNodeWithText(number(12)).performClick()
        settle()
        compose.onAllNodesWithText("Borgonuovo Lobby")[0].assertIsDisplayed()
        compose.onNodeWithText(context.getString(R.string.booking_detail_button_planned_second).uppercase()).performScrollTo().performClick()
        settle()
        compose.onNodeWithText(context.getString(R.string.do_you_want_to_delete_reservation)).assertIsDisplayed()
        // Tapped through its click action, since the sheet may reach below the window.
        tapInSheet(context.getString(R.string.yes_delete).uppercase())
        settle()
        assertTrue(backend.bookings.none { it.id == 12 })
        compose.onNodeWithText(context.getString(R.string.reservation_deleted)).assertIsDisplayed()
        tapInSheet(context.getString(R.string.ok).uppercase())
        settle()
        // After OK the app is back on the list, with booking 1 still shown and 12 gone.
        assertEquals(R.id.plannedBookingFragment, destinationIds.first())
        compose.onNodeWithText(number(1)).assertIsDisplayed()
        compose.onNodeWithText(number(12)).assertDoesNotExist()
    }

    @Test
    fun bookingDetailCancelsAReadyBooking() = run(Booking(15, 11, 101, now.plusMinutes(10), now.plusHours(3), "READY")) {
        bookingsTab()
        compose.onNodeWithText(number(15)).performClick()
        settle()
        compose.onNodeWithText(context.getString(R.string.cancel_reservation).uppercase()).performScrollTo().performClick()
        settle()
        compose.onNodeWithText(context.getString(R.string.do_you_want_to_cancel_reservation)).assertIsDisplayed()
        tapInSheet(context.getString(R.string.yes_cancel).uppercase())
        settle()
        assertEquals("TERMINATED", backend.bookings.first { it.id == 15 }.status)
        compose.onNodeWithText(context.getString(R.string.reservation_canceled)).assertIsDisplayed()
    }

    @Test
    fun unknownBookingShowsTheErrorState() = run(
        notification = Notification(9, "Booking moved", "Your booking changed", "BOOKING", "BOOKING_TERMINATED", "cyclearound://bookings/999", now)
    ) {
        bell().performClick()
        settle()
        compose.onNodeWithText("Booking moved").performClick()
        settle()
        assertEquals(R.id.bookingDetailFragment, destinationIds.first())
        assertEquals(999, navController.currentBackStackEntry!!.arguments!!.getInt("bookingId"))
        // the stand-in answers 404: the detail keeps its empty booking, marked deleted, with no bike
        compose.onNodeWithText(context.getString(R.string.deleted).uppercase()).assertIsDisplayed()
        compose.onNodeWithText(context.getString(R.string.e_bike)).assertIsDisplayed()
    }

    @Test
    fun signedInStartWithoutNetworkShowsTheOfflineScreen() = run {
        // The first run is closed and the backend stopped; then the active network gets
        // capabilities with no internet before a second launch.
        scenario.close()
        backend.stop()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        launch().use {
            // Reassigned so onActivity and destinationIds act on the new launch.
            scenario = it
            compose.onNodeWithText(context.getString(R.string.oh_no_you_are_offline)).assertIsDisplayed()
            // The progress view must not be showing on the offline screen.
            onActivity { activity -> assertFalse(activity.findViewById<View>(R.id.progress).isShown) }
        }
    }

    @Test
    fun supportButtonOpensTheSheetAndCallUsDials() = run {
        // Of the button-role nodes, index 1 is the support button; locateUser taps index 0.
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button), useUnmergedTree = true)[1].performClick()
        settle()
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        val views = views(sheet.window!!.decorView)
        assertTrue(context.getString(R.string.do_you_have_an_urgent_issue) in texts(sheet.window!!.decorView))
        views.filterIsInstance<Button>().first { it.text == context.getString(R.string.call_us) }.performClick()
        settle()
        val dial = nextStartedActivity()!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The dial intent carries tel: plus the configured number, and the sheet is closed.
        assertEquals(Uri.parse("tel:" + context.getString(R.string.call_us_number)), dial.data)
        assertFalse(sheet.isShowing)
    }

    /**
     * Started an hour ago, checked in 50 minutes ago, ends in two hours, at corner 21.
     */
    private fun ongoing(id: Int) = Booking(id, 21, 202, now.minusHours(1), now.plusHours(2), "ON_GOING", checkInAt = now.minusMinutes(50))

    /**
     * Upper-cased booking number label for an id, as the list and detail show it.
     */
    private fun AppRun.number(id: Int) = context.getString(R.string.booking_number, id.toString()).uppercase()

    /** Signed in with [bookings] (and [notification]) added to the sample seed; location granted, GPS on or off. */
    private fun run(vararg bookings: Booking, notification: Notification? = null, gpsOn: Boolean = true, body: AppRun.() -> Unit) {
        val sample = Seed.sample()
        // listOfNotNull drops the notification when none is given.
        val seed = sample.copy(bookings = sample.bookings + bookings, notifications = sample.notifications + listOfNotNull(notification))
        // Location is granted before signing in, so the home map finds it once shown.
        AppRun(compose, seed).also { it.grantLocation(gpsOn) }.signedIn(body)
    }

    /** The bell of the home header: its clickable icon at the top right. */
    private fun bell(): SemanticsNodeInteraction {
        // A clickable node with no Role, in the top-right area in px; single throws unless exactly
        // one node matches.
        val bell = compose.onAllNodes(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Role), useUnmergedTree = true)
            .fetchSemanticsNodes().single { it.boundsInRoot.top < 100f && it.boundsInRoot.left > 200f }
        // Re-matched by semantics id so the returned interaction points at that one node.
        return compose.onNode(SemanticsMatcher("the bell") { it.id == bell.id }, useUnmergedTree = true)
    }

    private fun AppRun.bookingsTab() {
        onActivity { it.findViewById<View>(R.id.booking_nav_graph).performClick() }
        settle()
    }

    /** The GPS, on, fixes the device in Via Borgonuovo, Milano, and the user taps "my location". */
    private fun AppRun.locateUser() {
        val locations = shadowOf(context.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // time and elapsedRealtimeNanos are set to the current clocks, so the fix is dated now.
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 45.4700
            longitude = 9.1900
            accuracy = 5f
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        // The first button-role node is the "my location" button.
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button), useUnmergedTree = true)[0].performClick()
        settle()
    }

}
