/*
 * Runs four report paths signed in, from a seed with an extra ON_GOING booking 4 that ongoingOn
 * places on a chosen corner and bike. openReport permits fine location, enables GPS, opens the
 * support sheet from home, feeds a recent GPS position at DUOMO or BORGONUOVO, and taps report
 * problem in the sheet. report then picks a card, types text and sends it. The outcome depends on
 * where the phone is and on whether the corner has another bike: a swap to bike 201, a no-bikes
 * screen that leads to replanning, or a sent report. In each case the backend records the report
 * as "booking 4: text".
 */
package com.telteto.cyclearound

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.widget.Button
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.time.LocalDateTime
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Booking
import stubs.backend.Seed

/**
 * Reporting a problem from the app's start, signed in, with the user's ongoing booking on the backend stand-in and
 * the phone's GPS position given to the platform location manager: support button, support sheet, report a problem.
 */
@RunWith(AndroidJUnit4::class)
class ReportProblemJobsTest {

    /**
     * An empty rule: AppRun starts the app, and this rule only reaches its Compose nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Sub-second part dropped. The same instant builds the sample through Seed.sample(now) and
     * dates booking 4.
     */
    private val now = LocalDateTime.now(ZoneOffset.UTC).withNano(0)

    @Test
    fun unusableBikeNearTheCornerIsSwappedForAnother() = AppRun(compose, ongoingOn(cornerId = 21, bikeId = 202)).signedIn {
        openReport(at = DUOMO)
        report(R.string.e_bike_not_usable, "Flat tyre", send = R.string.i_want_another_bike)
        assertEquals(R.id.deliverSeltaTixFragment, destinationIds.first())

        tap(R.string.ok_done)
        assertEquals(R.id.reassignedBikeFragment, destinationIds.first())
        compose.onNodeWithText(context.getString(R.string.new_bike_reassigned)).assertExists()
        compose.onNodeWithText("SN-R-0201", substring = true).assertExists()
        assertEquals(201, backend.bookings.first { it.id == BOOKING_ID }.bikeId)
        // Exactly one report is stored, in the form "booking 4: text".
        assertEquals(listOf("booking $BOOKING_ID: Flat tyre"), backend.reports)
    }

    @Test
    fun noOtherBikeAtTheCornerLeadsToReplanning() = AppRun(compose, ongoingOn(cornerId = 11, bikeId = 101)).signedIn {
        openReport(at = BORGONUOVO)
        report(R.string.e_bike_not_usable, "Broken brakes", send = R.string.i_want_another_bike)
        tap(R.string.ok_done)
        assertEquals(R.id.bikesNotAvailableFragment, destinationIds.first())
        assertEquals(101, backend.bookings.first { it.id == BOOKING_ID }.bikeId)

        tap(R.string.replan)
        // Replan only has to put the booking content graph somewhere in destinationIds, not first.
        assertTrue(R.id.booking_content_nav_graph in destinationIds)
    }

    @Test
    fun farFromTheCornerTheReportIsSent() = AppRun(compose, ongoingOn(cornerId = 21, bikeId = 202)).signedIn {
        openReport(at = BORGONUOVO)
        report(R.string.e_bike_not_usable, "Battery empty", send = R.string.request_assistance)

        assertEquals(R.id.reportSentFragment, destinationIds.first())
        compose.onNodeWithText(context.getString(R.string.you_will_be_contacted_by_our_operators)).assertExists()
        assertEquals(202, backend.bookings.first { it.id == BOOKING_ID }.bikeId)
        assertEquals(listOf("booking $BOOKING_ID: Battery empty"), backend.reports)

        tap(R.string.home)
        // Home must reset the back stack to exactly the main graph, the home graph and the home
        // fragment, dropping every report screen.
        assertEquals(listOf(R.navigation.main_nav_graph, R.id.home_nav_graph, R.id.homeFragment), navController.currentBackStack.value.map { it.destination.id })
    }

    @Test
    fun otherIssueIsSentWithItsText() = AppRun(compose, ongoingOn(cornerId = 21, bikeId = 202)).signedIn {
        openReport(at = DUOMO)
        tap(R.string.other_issue)
        // The first node with that text, ignoring case. It must start disabled while the text box
        // is empty.
        val send = compose.onAllNodesWithText(context.getString(R.string.request_assistance), ignoreCase = true).onFirst()
        send.assertIsNotEnabled()

        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("The app shows the wrong corner")
        // Typing must enable the button; it is then pressed by invoking its OnClick semantics
        // action directly.
        send.assertIsEnabled().performSemanticsAction(SemanticsActions.OnClick)
        settle()

        assertEquals(R.id.reportSentFragment, destinationIds.first())
        assertEquals(listOf("booking $BOOKING_ID: The app shows the wrong corner"), backend.reports)
    }

    /** The phone at [at] with location permitted; home's support button, then "report a problem" on the sheet. */
    private fun AppRun.openReport(at: Pair<Double, Double>) {
        // Fine location and an enabled GPS provider are set before the support sheet opens.
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = context.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The support button is the second node with the Button role on home (index 1).
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))[1].performClick()
        settle()
        // The sheet is the latest dialog. Its buttons are platform views, so they are searched in
        // its decor view instead of through Compose.
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        // a fresh fix: the fused client's stand-in hands out the GPS provider's last one while it is recent
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = at.first
            longitude = at.second
            // Both the wall-clock time and the elapsed-realtime nanos are set to now, so the
            // position's age is close to zero.
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        // first throws if no Button's text is exactly the report label.
        views(sheet).filterIsInstance<Button>().first { it.text == context.getString(R.string.report_problem) }.performClick()
        settle()
        assertEquals(R.id.reportProblemFragment, destinationIds.first())
    }

    /** Opens the [card] of the report screen, writes [text] and taps [send]. */
    private fun AppRun.report(card: Int, text: String, send: Int) {
        // The text goes into the first editable field on the screen, after the card is opened.
        tap(card)
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(text)
        tap(send)
    }

    /** The sample seed with the user's ride [BOOKING_ID] on [bikeId] from [cornerId], started ten minutes ago. */
    private fun ongoingOn(cornerId: Int, bikeId: Int) = Seed.sample(now).let {
        // Booking 4 is appended to bookings seeded at the same now, with no check-in time passed.
        it.copy(bookings = it.bookings + Booking(BOOKING_ID, cornerId, bikeId, now.minusMinutes(10), now.plusHours(3), "ON_GOING"))
    }

    companion object {
        /**
         * The one booking id used by the seed and by every assertion, including the report format
         * "booking 4: text".
         */
        private const val BOOKING_ID = 4

        /** By the Duomo corner (21), about 870 m from the Borgonuovo corner (11). */
        private val DUOMO = 45.4643 to 9.1901
        /**
         * Corner 11's point. The tests use it as the position away from corner 21.
         */
        private val BORGONUOVO = 45.4719 to 9.1905
    }
}
