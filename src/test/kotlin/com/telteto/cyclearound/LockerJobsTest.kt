/*
 * Drives the signed-in app against a seeded backend that also holds booking 20, built by booking()
 * in the requested status, and checks both the screen on top and the backend's record afterwards.
 * Each test goes through run(), which adds that booking to the sample seed, grants location and
 * hands the body an AppRun receiver. Every tap is followed by settle() before anything is
 * asserted. The start tests expect ON_GOING with the locker PIN screen first in destinationIds;
 * the end tests expect TERMINATED with the thank-you page, or ON_GOING with an error once bike 101
 * has been moved away.
 */
package com.telteto.cyclearound

import android.view.View
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import stubs.backend.Booking
import stubs.backend.Seed

/**
 * A locker booking: started from the home card or its detail it opens the locker PIN screen; ended
 * through the terminate screen it closes with the thank-you page, or stays ongoing when the stand-in refuses.
 * The stand-in holds the user's booking 20 at the Borgonuovo locker (bike SN-L-0101, PIN 4821).
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class LockerJobsTest {

    /**
     * An empty rule launches no activity itself; it only queries and drives Compose nodes, and it
     * is passed into each AppRun.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Truncated to whole seconds so the booking times carry no sub-second part; every offset below
     * is taken from this one instant.
     */
    private val now = LocalDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS)

    /**
     * Booking 20 on corner 11 and bike 101, running from ten minutes ago to three hours ahead.
     * Only an ON_GOING booking gets a check-in time, five minutes ago; a READY one gets null.
     */
    private fun booking(status: String) = Booking(
        20, 11, 101, now.minusMinutes(10), now.plusHours(3), status,
        checkInAt = if (status == "ON_GOING") now.minusMinutes(5) else null,
    )

    @Test
    fun startingAReadyLockerBookingShowsItsPin() = run(booking("READY")) {
        // The label is matched upper-cased, since onNodeWithText needs the node's exact text.
        compose.onNodeWithText(context.getString(R.string.lets_start).uppercase()).performClick()
        settle()

        // The start must reach the backend: the READY booking is now ON_GOING, and the PIN screen
        // is the first entry of destinationIds.
        assertEquals("ON_GOING", backend.bookings.first { it.id == 20 }.status)
        assertEquals(R.id.lockerPinFragment, destinationIds.first())
        compose.onNodeWithText("4821").assertIsDisplayed()
        compose.onNodeWithText("SN-L-0101").assertIsDisplayed()
    }

    @Test
    fun startingAReadyLockerBookingFromItsDetailShowsItsPin() = run(booking("READY")) {
        // The same start reached the long way: the booking tab in the bottom navigation, then the
        // row for booking number 20, then the detail's ready button.
        onActivity { it.findViewById<View>(R.id.booking_nav_graph).performClick() }
        settle()
        compose.onNodeWithText(context.getString(R.string.booking_number, "20").uppercase()).performClick()
        settle()
        // performScrollTo comes first because the button may lie below the fold of the configured
        // 891dp-high screen.
        compose.onNodeWithText(context.getString(R.string.booking_detail_button_ready_first).uppercase()).performScrollTo().performClick()
        settle()

        assertEquals("ON_GOING", backend.bookings.first { it.id == 20 }.status)
        assertEquals(R.id.lockerPinFragment, destinationIds.first())
        compose.onNodeWithText("4821").assertIsDisplayed()
        compose.onNodeWithText("SN-L-0101").assertIsDisplayed()
    }

    @Test
    fun endingAnOngoingLockerBookingShowsTheThankYouPage() = run(booking("ON_GOING")) {
        // Ending starts from the home card's terminate button. The terminate screen must still
        // carry the PIN and its instructions.
        compose.onNodeWithText(context.getString(R.string.terminate).uppercase()).performClick()
        settle()
        assertEquals(R.id.terminateBookingFragment, destinationIds.first())
        compose.onNodeWithText("4821").assertExists()
        compose.onNodeWithText(context.getString(R.string.how_terminate_booking)).assertIsDisplayed()
        // The steps are collected as view text from the window's decor view, not from Compose
        // semantics; only steps 1 and 3 are checked.
        val steps = onActivity { texts(it.window.decorView) }
        assertTrue(listOf(R.string.terminate_step_1, R.string.terminate_step_3).all { context.getString(it) in steps })

        // Confirming the steps opens a sheet with the stop message. Its button has the same label
        // as the home button tapped above, so it is picked inside the sheet through tapInSheet.
        compose.onNodeWithText(context.getString(R.string.ok_did_it).uppercase()).performClick()
        settle()
        compose.onNodeWithText(context.getString(R.string.stop_booking_message)).assertIsDisplayed()
        tapInSheet(context.getString(R.string.terminate).uppercase())
        settle()

        // The backend must now hold TERMINATED, and the closed-booking page must be shown.
        assertEquals("TERMINATED", backend.bookings.first { it.id == 20 }.status)
        compose.onNodeWithText(context.getString(R.string.booking_closed)).assertIsDisplayed()
        compose.onNodeWithText(context.getString(R.string.return_to_home).uppercase()).performClick()
        settle()
        compose.onNodeWithText(context.getString(R.string.plan_your_booking)).assertIsDisplayed()
        // Going back home must leave the thank-you page off the back stack, so Back cannot return
        // to it.
        assertTrue(navController.currentBackStack.value.none { it.destination.id == R.id.terminateThankYouPageFragment })
    }

    @Test
    fun endingFailsWhileTheBikeIsAwayFromItsLocker() = run(booking("ON_GOING")) {
        // Moving bike 101's recorded position away from its locker is the only change from the
        // previous test. It is enough for the end to be refused.
        backend.bikes.first { it.id == 101 }.position = 45.4642 to 9.1900 // left at the Duomo, 900 m away
        compose.onNodeWithText(context.getString(R.string.terminate).uppercase()).performClick()
        settle()
        compose.onNodeWithText(context.getString(R.string.ok_did_it).uppercase()).performClick()
        settle()
        tapInSheet(context.getString(R.string.terminate).uppercase())
        settle()

        // When the end is refused, the booking stays ON_GOING, the terminate screen stays on top,
        // and the too-far title and message are shown.
        assertEquals("ON_GOING", backend.bookings.first { it.id == 20 }.status)
        assertEquals(R.id.terminateBookingFragment, destinationIds.first())
        compose.onNodeWithText(context.getString(R.string.locker_too_far_title)).assertIsDisplayed()
        compose.onNodeWithText(context.getString(R.string.locker_too_far_message)).assertIsDisplayed()
    }

    /** Signed in with [bookings] added to the sample seed; location granted. */
    private fun run(vararg bookings: Booking, body: AppRun.() -> Unit) {
        // The extra bookings are appended after the sample's own, so the seeded bookings keep
        // their places.
        val sample = Seed.sample()
        // Location is granted before signedIn runs the body.
        AppRun(compose, sample.copy(bookings = sample.bookings + bookings)).also { it.grantLocation() }.signedIn(body)
    }

}
