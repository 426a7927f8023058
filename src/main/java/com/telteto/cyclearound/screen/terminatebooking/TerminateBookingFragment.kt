/*
 * Hosts the booking-termination screen as Compose content inside the fragment's layout. The screen
 * redraws from the view model's state LiveData, and one-off events go to TerminateBookingObserver.
 * The OK button asks for confirmation before the view model terminates the booking, and the
 * report-problem button opens support.
 */
package com.telteto.cyclearound.screen.terminatebooking

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import com.telteto.cyclearound.utils.extension.viewBinding
import base.BaseFragment as BookingFragment
import app.booking.TerminateBookingObserver
import app.booking.TerminateBookingState
import com.telteto.cyclearound.R
import view.bindings.TerminateBookingFragmentBinding
import com.telteto.cyclearound.utils.domain.observeEvent
import com.telteto.cyclearound.utils.extension.showTerminateBookingConfirmDialog
import com.telteto.cyclearound.utils.handler.ErrorHandler
import javax.inject.Inject
import support.SupportHandler

class TerminateBookingFragment : BookingFragment(R.layout.terminate_booking_fragment) {

    @Inject
    lateinit var supportHandler: SupportHandler

    @Inject
    override lateinit var errorHandler: ErrorHandler

    private val binding by viewBinding(TerminateBookingFragmentBinding::bind)

    private val viewModel: TerminateBookingViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.terminateBookingScreen.setContent {
            // observeAsState needs an initial value so the first composition has a state before
            // the LiveData emits.
            val state = viewModel.state.observeAsState(initial = TerminateBookingState()).value
            // pin stays null while the state holds no booking.
            val pin = state.booking?.pin

            TerminateBookingScreen(
                message = pin,
                isLoading = state.isLoading,
                onOkClick = {
                    showTerminateBookingConfirmDialog {
                        // Called from the confirmation dialog's callback rather than directly from
                        // the OK tap.
                        viewModel.terminateBooking()
                    }
                },
                onReportProblemClick = { supportHandler.openSupport() }
            )
        }

        // Scoped to viewLifecycleOwner, so event handling stops when the view is destroyed, even
        // if the fragment lives on.
        observeEvent(
            viewModel.events,
            viewLifecycleOwner,
            TerminateBookingObserver(this)
        )
    }
}
