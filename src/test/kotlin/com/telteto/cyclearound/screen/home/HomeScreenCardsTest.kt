/*
 * Renders HomeScreenContent directly with a fixed card state and booking, with no view model. It
 * then checks the card text for that state. Each expected string is built with formatDate on the
 * booking's own timestamp, so the check follows that function's output rather than a hard-coded
 * date.
 */
package com.telteto.cyclearound.screen.home

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.gms.maps.model.LatLng
import com.telteto.cyclearound.compose.composeTestActivity
import com.telteto.cyclearound.domain.entity.BookingHomeState
import com.telteto.cyclearound.domain.entity.BookingState
import com.telteto.cyclearound.domain.model.BookingModel
import formatting.formatDate
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The home card for the user's booking: a planned one shows its start date, an ongoing one the
 * date it ends.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class, sdk = [35])
class HomeScreenCardsTest {
    /**
     * Order 0 makes this the outer rule, applied before the compose rule.
     */
    @get:Rule(order = 0)
    val testActivity = composeTestActivity()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    /**
     * Fixed UTC timestamps two days apart give different start and end dates, so each test can
     * tell which date the card shows.
     */
    private val booking = BookingModel.sample().copy(
        id = 7, pin = "4321", startedAt = "2026-12-20T09:00:00Z", stoppedAt = "2026-12-22T18:00:00Z"
    )

    /**
     * The six trailing lambdas fill the screen's callbacks; none is exercised here.
     */
    private fun show(state: BookingHomeState, booking: BookingModel) = compose.setContent {
        HomeScreenContent(
            LatLng(45.46, 9.19), state, booking, isLoading = false, hasUnreadNotifications = false,
            corners = emptyList(), {}, {}, {}, {}, {}, {}
        )
    }

    @Test
    fun plannedCardShowsTheStartDate() {
        show(BookingHomeState.PLANNED, booking.copy(status = BookingState.PLANNED))
        compose.onNodeWithText("Your next booking: ${formatDate(booking.startedAt, "dd/MM/yyyy")}").assertExists()
    }

    @Test
    fun ongoingCardShowsTheEndDate() {
        show(BookingHomeState.ON_GOING, booking.copy(status = BookingState.ON_GOING))
        compose.onNodeWithText("Your booking ends on ${formatDate(booking.stoppedAt, "dd/MM/yyyy")}").assertExists()
    }
}
