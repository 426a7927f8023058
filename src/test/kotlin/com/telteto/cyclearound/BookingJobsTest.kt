/*
 * Runs two booking flows end to end through AppRun, signed in, in a 1400dp-tall window. Each step
 * finds a compose node by text or matcher, acts on it, then calls settle so the main looper and
 * network threads answer before the next check. Checks read both the screen and backend.bookings.
 * Hours are picked in Europe/Rome and turned into UTC by utc, the form the backend's dates are
 * compared in.
 */
package com.telteto.cyclearound

import android.widget.Button
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.YearMonth
import java.time.ZoneOffset
import java.time.format.TextStyle
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Booking
import stubs.backend.Seed

/**
 * From the app's start, signed in: book a bike at a corner for a day and hours, and modify or
 * delete a planned booking from its detail.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h1400dp")
class BookingJobsTest {
    /**
     * Empty rule: AppRun launches the activity itself, and the rule only finds its compositions.
     */
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * The zone hours are picked in; utc converts from it.
     */
    private val rome = ZoneId.of("Europe/Rome")

    @Test
    fun bookABikeAtACornerForADayAndHours() = AppRun(compose).signedIn {
        openBookingsTab()
        // The round add button is the last clickable node without text.
        compose.onAllNodes(hasClickAction() and noText).onLast().performClick(); settle() // the round add button
        compose.onNodeWithText("Via Borgonuovo 10", substring = true).performClick(); settle()
        val day = LocalDate.now().plusDays(1)
        showMonthOf(day)
        // onFirst is needed because more than one node can carry the same day number.
        repeat(2) { compose.onAllNodesWithText("${day.dayOfMonth}").onFirst().performClick(); settle() }
        pickHour("18:00", 8) // drop-off before pick-up: the stand-in refuses the slot
        // With the refused slot the screen shows no bikes, the change-date prompt and a disabled
        // CONTINUE, and the seeded bookings 1 to 3 stay as they were.
        compose.onNodeWithText("0 bikes available").assertExists()
        compose.onNodeWithText("Change booking date").assertExists()
        compose.onNodeWithText("CONTINUE").assertIsNotEnabled()
        assertEquals(listOf(1, 2, 3), backend.bookings.map { it.id })
        // The picker now shown as 08:00 is turned to 17, after which one bike is available.
        pickHour("08:00", 17)
        compose.onNodeWithText("1 bikes available").assertExists()
        tap("CONTINUE"); settle()
        // The confirm step's tiles show the hours as picked, in the corner's zone (the device's is UTC)
        listOf("09 h 00 min", "17 h 00 min").forEach { compose.onNodeWithText(it).assertIsDisplayed() }
        tap("CONFIRM"); settle()
        compose.onNodeWithText("Your booking is confirmed.").assertExists()
        val booking = backend.bookings.last()
        // Expected: corner 11, 09:00 and 17:00 Rome time as UTC, status PLANNED.
        assertEquals(listOf(11, utc(day, 9), utc(day, 17), "PLANNED"), listOf(booking.cornerId, booking.startedAt, booking.stoppedAt, booking.status))
        tap("RETURN TO HOME"); settle()
        openBookingsTab()
        compose.onNodeWithText("BOOKING NO. ${booking.id}").assertExists()
    }

    @Test
    fun modifyThenDeleteAPlannedBooking() = AppRun(compose, withPlannedBooking()).signedIn {
        // Built with the Rome zone, like withPlannedBooking, so both name the same day.
        val day = LocalDate.now(rome).plusDays(3)
        openBookingDetail(50)
        listOf("09 h 00 min", "18 h 00 min").forEach { compose.onNodeWithText(it).assertIsDisplayed() } // the corner's hours
        editFromDetail()
        // Two taps on the last "+" must leave 19:00 on screen, which the backend then stores as
        // the stop time.
        repeat(2) { compose.onAllNodesWithText("+").onLast().performClick(); settle() }
        compose.onNodeWithText("19:00").assertExists()
        tap("CONTINUE"); settle()
        tap("CONFIRM"); settle()
        assertEquals(utc(day, 19), backend.bookings.single { it.id == 50 }.stoppedAt)
        tap("RETURN TO HOME"); settle()
        openBookingDetail(50)
        editFromDetail()
        tap("DELETE RESERVATION"); settle()
        // The delete confirmation is a view-based dialog; its Confirm button is found by
        // case-insensitive text in the decor view's tree.
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        views(sheet).filterIsInstance<Button>().first { it.text.toString().equals("Confirm", true) }.performClick(); settle()
        assertTrue(backend.bookings.none { it.id == 50 })
    }

    private fun AppRun.openBookingDetail(id: Int) {
        openBookingsTab()
        compose.onNodeWithText("BOOKING NO. $id").performClick(); settle()
    }

    /** The seed with a planned booking of the user at the Borgonuovo corner in three days, 09:00-18:00 there. */
    private fun withPlannedBooking(): Seed {
        val seed = Seed.sample()
        val day = LocalDate.now(rome).plusDays(3)
        // Booking 50 at corner 11, the same corner the booking flow above ends at.
        return seed.copy(bookings = seed.bookings + Booking(50, 11, 101, utc(day, 9), utc(day, 18), "PLANNED"))
    }

    /**
     * Returns a zone-less UTC time, as Booking holds it; for example 09:00 in Rome is 08:00 UTC in
     * winter and 07:00 in summer.
     */
    private fun utc(day: LocalDate, hour: Int): LocalDateTime =
        day.atTime(LocalTime.of(hour, 0)).atZone(rome).withZoneSameInstant(ZoneOffset.UTC).toLocalDateTime()

    private fun tap(text: String) = compose.onNodeWithText(text).performClick()

    /**
     * Matches nodes with no Text property at all, such as icon buttons.
     */
    private val noText = SemanticsMatcher("has no text") { it.config.getOrNull(SemanticsProperties.Text) == null }

    private fun AppRun.openBookingsTab() {
        // The Bookings tab is a view, clicked on the main thread through onActivity.
        onActivity { it.findViewById<android.view.View>(R.id.booking_nav_graph).performClick() }
        settle()
    }

    /** The edit button beside the detail's title. */
    private fun AppRun.editFromDetail() {
        // The last clickable, textless node beside the "Booking detail" title.
        compose.onAllNodes(hasClickAction() and noText and hasAnySibling(hasText("Booking detail"))).onLast().performClick()
        settle()
    }

    /** Turns the calendar to the month of [day]. */
    private fun showMonthOf(day: LocalDate) {
        // Nothing to do when the day is in the current month; otherwise one click on the last
        // clickable sibling of a title such as "March 2025" in the default locale, so the day may
        // be at most one month ahead.
        if (YearMonth.from(day) == YearMonth.now()) return
        val title = "${YearMonth.now().month.getDisplayName(TextStyle.FULL, Locale.getDefault())} ${YearMonth.now().year}"
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText(title))).onLast().performClick()
        compose.waitForIdle()
    }

    /** Opens the hour picker shown as [shown], turns its hour wheel to [hour] and confirms. */
    private fun AppRun.pickHour(shown: String, hour: Int) {
        compose.onNodeWithText(shown).performClick(); settle()
        val wheels = compose.onAllNodes(hasScrollToIndexAction())
        // The hour wheel is taken as the second-to-last scrollable node.
        val count = wheels.fetchSemanticsNodes().size
        // Index 16 * 500 + hour - 7, e.g. 8001 for 8 and 8010 for 17.
        wheels[count - 2].performScrollToIndex(16 * 500 + hour - 7); settle()
        tap("CONFIRM"); settle()
    }

}
