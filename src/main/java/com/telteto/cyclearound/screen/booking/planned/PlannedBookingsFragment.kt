/*
 * Shows the planned-bookings Compose screen inside a view-based fragment layout. Each onStart asks
 * the view model to fetch bookings, and the screen recomposes whenever the view model's LiveData
 * state changes. Click callbacks become navigation actions or show access-code info.
 */
package com.telteto.cyclearound.screen.booking.planned

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import app.booking.planned.PlannedBookingToBookingDetailFragment
import app.booking.planned.PlannedBookingsUiState
import com.telteto.cyclearound.R
import view.bindings.PlannedBookingsFragmentBinding
import com.telteto.cyclearound.utils.extension.showAccessCodeInfo
import com.telteto.cyclearound.utils.extension.viewBinding

class PlannedBookingsFragment : BaseFragment(R.layout.planned_bookings_fragment) {
    private val binding by viewBinding(PlannedBookingsFragmentBinding::bind)

    private val viewModel: PlannedBookingsViewModel by viewModels()

    /**
     * Fetching here rather than in onViewCreated reloads the bookings every time the fragment
     * becomes visible again, for example after coming back from a booking detail screen.
     */
    override fun onStart() {
        super.onStart()
        viewModel.fetchBookings()
    }

    @OptIn(ExperimentalComposeUiApi::class)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.bookingsScreen.apply {
            setContent {
                // Until the LiveData first emits, the screen renders a default-constructed
                // PlannedBookingsUiState.
                val uiState = viewModel.uiStateLive.observeAsState(PlannedBookingsUiState()).value

                // hasAccessCode controls whether the list shows, and canBookReservations controls
                // the add button. Pull-to-refresh calls the same fetch as onStart, and isLoading
                // drives the refresh indicator.
                PlannedBookingsScreen(
                    onNotifyClick = { findNavController().navigate(R.id.toNotificationGraph) },
                    onBookingClick = { bookingId ->
                        findNavController().navigate(PlannedBookingToBookingDetailFragment(bookingId))
                    },
                    onAddClick = { findNavController().navigate(R.id.toBookingContentNavGraph) },
                    onAddCodeButtonClicked = { findNavController().navigate(R.id.toAddHubCodeNavGraph) },
                    onAddHubCodeInfoClicked = { showAccessCodeInfo() },
                    onRefresh = { viewModel.fetchBookings() },
                    bookings = uiState.bookings,
                    currentBooking = uiState.onGoingBooking,
                    showAddButton = uiState.canBookReservations,
                    showList = uiState.hasAccessCode,
                    isRefreshing = uiState.isLoading,
                )
            }
        }
    }
}
