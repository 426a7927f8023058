/*
 * Shows the booking recap as Compose content inside a fragment, fed by a BookingContentViewModel
 * shared across the booking content navigation graph. The composed content observes
 * uiStateLiveData, maps each state into RecapBookingScreen parameters, and turns a confirm tap
 * into an Event posted to mutableEvents. Those events come back through events and are passed to a
 * NavigationEventHandler bound to this fragment, so navigation follows the view model's event
 * stream rather than the click itself.
 */
package com.telteto.cyclearound.screen.booking.recap

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import base.BaseFragment
import base.NavigationEventHandler
import booking.content.base.BookingContentUiState
import booking.content.base.ConfirmChoice
import booking.content.base.Unavailable
import com.telteto.cyclearound.R
import view.bindings.RecapBookingFragmentBinding
import com.telteto.cyclearound.screen.booking.content.BookingContentViewModel
import com.telteto.cyclearound.utils.domain.observeEvent
import app.common.result.Event
import extensions.formatDuration
import com.telteto.cyclearound.utils.extension.viewBinding
import app.navigation.navigateBack

class RecapBookingFragment : BaseFragment(R.layout.recap_booking_fragment) {

    private val binding by viewBinding(RecapBookingFragmentBinding::bind)

    /**
     * Scoped to R.id.booking_content_nav_graph, so every destination in that graph gets this same
     * instance while the graph stays on the back stack, and the recap sees the state built by
     * earlier steps.
     */
    private val viewModel by navGraphViewModels<BookingContentViewModel>(R.id.booking_content_nav_graph) { defaultViewModelProviderFactory }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.recapBookingScreen)
        {
            setContent {
                // Starts from an empty BookingContentUiState, so the screen composes once with
                // defaults before the LiveData delivers its first value.
                val uiState by viewModel.uiStateLiveData.observeAsState(BookingContentUiState())

                // A step count of 0 is shown as 2, so a default state still draws two steps; any
                // other value, 4 included, passes through unchanged.
                RecapBookingScreen(
                    bookingModel = uiState.toBookingModel(),
                    startHour = uiState.minPickUpHour,
                    endHour = uiState.maxDropOffHour,
                    isLoading = uiState.isLoading,
                    estimatedCost = uiState.estimatedCost,
                    duration = formatDuration(uiState.duration, requireContext()),
                    isBlocked = uiState.isBlocked(),
                    stepIndicatorSize = if (uiState.stepIndicatorSize == 0) 2 else uiState.stepIndicatorSize,
                    onBackClicked = { findNavController().navigateBack() },
                    onConfirmClicked = {
                        if (viewModel.uiState.value.stepIndicatorSize == 4) {
                            // Reads viewModel.uiState at click time, not the composed uiState. A
                            // step count of 4 emits Unavailable instead of ConfirmChoice.
                            viewModel.mutableEvents.value = Event(Unavailable)
                        } else {
                            viewModel.mutableEvents.value = Event(ConfirmChoice)
                        }
                    }
                )
            }

        }

        // Tied to viewLifecycleOwner, so observation stops when the view is destroyed; the
        // ConfirmChoice or Unavailable posted by the click is handled here.
        viewModel.events.observeEvent(viewLifecycleOwner, NavigationEventHandler(this))
    }

}
