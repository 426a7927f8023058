/*
 * Builds the planned-bookings screen pieces: a round add button, a toolbar header that flags
 * unread notifications, and a booking list. The list sorts bookings by start time, then splits
 * them by status, giving each status group a sticky header above its cards. Clicks go up through
 * callbacks supplied by the caller.
 */
package com.telteto.cyclearound.compose.organism

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleBookingCard
import com.telteto.cyclearound.compose.athom.CycleButtonRound
import com.telteto.cyclearound.compose.athom.CycleLabelLargeText
import com.telteto.cyclearound.domain.model.BookingModel
import com.telteto.cyclearound.domain.viewmodel.NotificationsViewModel

@Composable
fun PlannedBookingsAddButton(
    onClick: () -> Unit
) {
    CycleButtonRound(
        iconRes = R.drawable.ic_add_black,
        onClick = onClick
    )
}

@Composable
fun PlannedBookingsHeader(model: NotificationsViewModel? = viewModel(),
                          onNotifyClick: () -> Unit) {
    // A null model, or LiveData that has not yet emitted, leaves the state value null, so the
    // header shows no unread marker.
    val notifications = model?.notifications?.observeAsState()
    val hasUnread = notifications?.value?.any { !it.readByUser } ?: false

    ToolbarHeaderLogoNotify(
        showNotify = hasUnread,
        onClick = onNotifyClick
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PlannedBookingsList(
    modifier: Modifier = Modifier,
    bookings: List<BookingModel>,
    onBookingClick: (id: Int) -> Unit) {

    // Remembered so the scroll position survives recompositions.
    val listState = rememberLazyListState()
    // Sort by start time descending.
    val sortedBookings = bookings.sortedWith { lhs, rhs ->
        compareValues(rhs.startedAt, lhs.startedAt)
    }
    // Group by status, keeping the sorted order.
    val bookingsByStatus = sortedBookings.groupBy { it.status }
    LazyColumn(
        modifier = modifier,
        state = listState,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.material_double))
    ) {
        // The groups appear in the order each status first occurs in the sorted list. For example,
        // A at time 5, B at 9 and A at 7 sort to B9, A7, A5, giving a B section and then an A
        // section.
        bookingsByStatus.forEach { (status, bookings) ->
            stickyHeader {
                CycleLabelLargeText(
                    text = stringResource(status.getValueRes()),
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorResource(id = R.color.light_grey))
                )
            }
            // This bookings is the current group's list and shadows the function parameter.
            items(bookings) { booking ->
                CycleBookingCard(booking = booking, onClick = onBookingClick)
            }
        }
    }
}
