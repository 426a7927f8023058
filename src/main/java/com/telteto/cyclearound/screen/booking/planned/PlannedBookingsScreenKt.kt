package com.telteto.cyclearound.screen.booking.planned

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleBookingCard
import com.telteto.cyclearound.compose.organism.CycleAddHubCodeEmptyView
import com.telteto.cyclearound.compose.organism.PlannedBookingsAddButton
import com.telteto.cyclearound.compose.organism.PlannedBookingsHeader
import com.telteto.cyclearound.compose.organism.PlannedBookingsList
import com.telteto.cyclearound.domain.model.BookingModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Screen to handle the planned bookings list
 *
 * @param bookings the list of bookings to show
 * @param currentBooking the booking shown above the list, if any
 * @param showAddButton if the button to add code, is visible or not
 * @param showList A flag to determinate if the list of bookings should be shown or not. If false the empty placeholder will be shown
 * @param isRefreshing the initial refreshing state
 * @param onNotifyClick Callback to trigger when the user tap on the notify button
 * @param onBookingClick Callback to trigger when the user tap on a booking
 * @param onAddClick Callback to trigger when the user tap on the add code button
 * @param onAddCodeButtonClicked The method to trigger when the user wants to add a code manually
 * @param onAddHubCodeInfoClicked The method to trigger when the user wants to see info about the hub code
 * @param onRefresh the use case to perform when the user wants to refresh the bookings
 */
@OptIn(ExperimentalMaterialApi::class)
@ExperimentalComposeUiApi
@Composable
fun PlannedBookingsScreen(
    bookings: List<BookingModel>,
    currentBooking: BookingModel?,
    showAddButton: Boolean,
    showList: Boolean,
    isRefreshing: Boolean = false,
    onNotifyClick: () -> Unit,
    onBookingClick: (Int) -> Unit,
    onAddClick: () -> Unit,
    onAddCodeButtonClicked: () -> Unit,
    onAddHubCodeInfoClicked: () -> Unit,
    onRefresh: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // isRefreshing only seeds the state on first composition. Later changes to the parameter are
    // ignored, and only refresh() updates it afterwards.
    var refreshing by remember { mutableStateOf(isRefreshing) }
    // Clears refreshing as soon as onRefresh returns, after a fixed 500 ms delay, so the indicator
    // stays up at least that long. The coroutine belongs to this composition, so leaving the
    // screen during the delay cancels it and onRefresh never runs.
    fun refresh() = coroutineScope.launch {
        refreshing = true
        delay(500L)
        onRefresh()
        refreshing = false
    }

    val state = rememberPullRefreshState(refreshing, ::refresh)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.light_grey))
            .pullRefresh(state, enabled = true)
    ) {
        // No state can be provided in preview/inspection mode
        if (LocalInspectionMode.current) {
            PlannedBookingsHeader(null, onNotifyClick)
        } else {
            PlannedBookingsHeader(onNotifyClick = onNotifyClick)
        }
        // When showList is false the placeholder is shown whatever bookings and currentBooking
        // hold.
        if (!showList) {
            CycleAddHubCodeEmptyView({ onAddHubCodeInfoClicked() }, { onAddCodeButtonClicked() })
        } else {
            // The empty message needs both an empty list and no current booking. A current booking
            // alone still takes the list branch.
            if (bookings.isEmpty() && currentBooking == null) {
                // A LazyColumn is used even for one item so the empty state is still scrollable
                // content. pullRefresh reacts to nested scroll, so the pull gesture works here
                // too.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = dimensionResource(id = R.dimen.material_eighth)),
                    verticalArrangement = Arrangement.Center
                ) {
                    item {
                        emptyPlaceholderLambda(0)
                    }
                }
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            start = dimensionResource(id = R.dimen.material_double),
                            top = dimensionResource(
                                id = if (currentBooking == null) R.dimen.material_single else R.dimen.material_eighth
                            ),
                            end = dimensionResource(id = R.dimen.material_double),
                            bottom = dimensionResource(id = R.dimen.bottom_bar_height_padding)
                        )
                ) {
                    currentBooking?.let {
                        CycleBookingCard(
                            modifier = Modifier.padding(top = dimensionResource(id = R.dimen.material_quad)),
                            booking = it,
                            onClick = onBookingClick
                        )
                    }
                    // Shares the Box with CurrentBooking, so its top padding changes with
                    // currentBooking to decide where the list starts relative to the card.
                    PlannedBookingsList(
                        modifier = Modifier.padding(
                            top = dimensionResource(
                                id = if (currentBooking != null) R.dimen.planned_bookings_top_padding else R.dimen.toolbar_header_height
                            )
                        ),
                        bookings = bookings,
                        onBookingClick = onBookingClick
                    )
                }
            }

            // Aligned to the outer Box and drawn over the list. It is only reachable when showList
            // is true.
            if (showAddButton) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(
                            end = dimensionResource(id = R.dimen.material_double),
                            bottom = dimensionResource(id = R.dimen.bottom_bar_height_padding)
                        )
                ) {
                    PlannedBookingsAddButton(
                        onAddClick
                    )
                }
            }
        }
        // Declared last so the Box draws it above the banner, list and add button.
        PullRefreshIndicator(refreshing = refreshing, state = state, Modifier.align(Alignment.TopCenter))
    }
}
