/*
 * Shows one booking's detail as a Compose screen hosted inside a view-based fragment, and turns
 * its buttons into navigation, state changes, dialogs or support requests. The Compose content
 * reads the view model's uiState LiveData. The view model's event stream and the repository's
 * booking LiveData go to observer objects that are given this fragment. Both action buttons pick
 * their behaviour from the booking's current status, and for the first button also from its type,
 * so one button can mean edit, start, terminate or open the ring lock flow. State changes go
 * through viewModel.changeState. Deleting and cancelling ask for confirmation first.
 */
package com.telteto.cyclearound.screen.booking.detail

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import base.BaseFragment as BookingBaseFragment
import booking.ui.BookingDetailObserver
import booking.ui.BookingDetailUiState
import booking.ui.ToEditBookingGraph
import booking.ui.ToRingLockBookingNavGraph
import booking.ui.ToTerminateBooking
import com.telteto.cyclearound.R
import view.bindings.BookingDetailFragmentBinding
import com.telteto.cyclearound.domain.entity.BookingState
import com.telteto.cyclearound.domain.model.BookingType
import com.telteto.cyclearound.utils.domain.observeEvent
import com.telteto.cyclearound.utils.extension.navigateUp
import com.telteto.cyclearound.utils.extension.openBikeTechnicalManualPdf
import com.telteto.cyclearound.utils.extension.showDeleteActionDialog
import com.telteto.cyclearound.utils.handler.ErrorHandler
import extensions.formatDuration
import com.telteto.cyclearound.utils.extension.viewBinding
import app.navigation.navigate
import javax.inject.Inject
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import support.SupportHandler

/**
 * The layout id goes to the base fragment, and binding binds to that same layout to reach the
 * bookingDetailScreen compose host.
 */
class BookingDetailFragment : BookingBaseFragment(R.layout.booking_detail_fragment) {

    private val viewModel by viewModels<BookingDetailViewModel>()

    @Inject
    lateinit var supportHandler: SupportHandler

    /**
     * Because this is lateinit, reading it before injection has set it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    override lateinit var errorHandler: ErrorHandler

    private val binding by viewBinding(this, BookingDetailFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passing viewLifecycleOwner ties these observations to the view's lifetime, not the
        // fragment's, so each new view from onViewCreated gets its own observers.
        observeEvent(viewModel.events, viewLifecycleOwner, BookingDetailEventObserver(this))
        observeEvent(viewModel.repository.getBookingLiveData(), viewLifecycleOwner, BookingDetailObserver(this))
        binding.bookingDetailScreen.setContent {
            // The callbacks below work on the state read at this composition
            val uiState = viewModel.uiState.observeAsState(BookingDetailUiState()).value
            val booking = uiState.booking
            // The corner name is passed on as startingPoint.
            val location = booking.corner.name
            val pin = if (booking.type == BookingType.LOCKER) booking.pin else null
            // The display flags come from status. For example, a TERMINATED booking shows the
            // estimated cost with a fixed period. An ON_GOING booking hides the cost but marks the
            // period editable. Any other status gets neither.
            BookingDetailScreen(
                booking = booking,
                onBackClick = { navigateUp() },
                onModifyClick = { navigate(findNavController(this), ToEditBookingGraph(bookingId = booking.id)) },
                isLoading = uiState.isLoading,
                isModifyButtonVisible = uiState.isModifyButtonVisible,
                showEstimatedCost = booking.status == BookingState.TERMINATED,
                isPeriodEditable = booking.status == BookingState.ON_GOING,
                estimatedCost = uiState.estimatedCost,
                bookingDuration = formatDuration(uiState.bookingDuration, requireContext()),
                timeZone = booking.corner.timezone,
                onFirstButtonClick = {
                    val currentBooking = uiState.booking
                    when (currentBooking.status) {
                        // For an ongoing booking, lockers go to the terminate flow and ring locks
                        // to the ring lock flow; other types do nothing.
                        BookingState.ON_GOING -> when (currentBooking.type) {
                            BookingType.LOCKER -> navigate(
                                findNavController(this),
                                ToTerminateBooking(bookingId = currentBooking.id)
                            )

                            BookingType.RING_LOCK -> navigate(
                                findNavController(this),
                                ToRingLockBookingNavGraph(bookingId = currentBooking.id)
                            )

                            else -> Unit
                        }

                        // A ready locker starts at once by moving to ON_GOING, with no
                        // navigation. A ready ring lock opens the ring lock flow.
                        BookingState.READY -> when (currentBooking.type) {
                            // This state change has no confirmation dialog, unlike the ones made
                            // by the second button.
                            BookingType.LOCKER -> viewModel.changeState(
                                currentBooking, BookingState.ON_GOING
                            )

                            BookingType.RING_LOCK -> navigate(
                                findNavController(this),
                                ToRingLockBookingNavGraph(bookingId = currentBooking.id)
                            )

                            else -> Unit
                        }

                        // For a planned booking, the primary action opens editing, the same as
                        // onEdit.
                        BookingState.PLANNED -> navigate(
                            findNavController(this),
                            ToEditBookingGraph(bookingId = currentBooking.id)
                        )

                        else -> Unit
                    }
                },
                onSecondButtonClicked = {
                    val currentBooking = uiState.booking
                    when (currentBooking.status) {
                        // The trailing lambda is handed to the dialog helper as its action, so the
                        // state change is not made directly on click.
                        BookingState.PLANNED -> {
                            showDeleteActionDialog(
                                titleRes = R.string.do_you_want_to_delete_reservation,
                                actionRes = R.string.yes_delete
                            ) {
                                // A planned booking is removed by requesting DELETED.
                                viewModel.changeState(currentBooking, BookingState.DELETED)
                            }
                        }

                        // Cancelling a ready booking requests TERMINATED, not DELETED. Apart from
                        // the dialog texts, this is the only difference from the planned case.
                        BookingState.READY -> {
                            showDeleteActionDialog(
                                titleRes = R.string.do_you_want_to_cancel_reservation,
                                actionRes = R.string.yes_cancel
                            ) {
                                viewModel.changeState(
                                    currentBooking,
                                    BookingState.TERMINATED
                                )
                            }
                        }

                        // ON_GOING and TERMINATED both open support. Any other status, such as
                        // DELETED, makes the second button do nothing.
                        BookingState.ON_GOING -> supportHandler.openSupport()
                        BookingState.TERMINATED -> supportHandler.openSupport()
                        else -> Unit
                    }
                },
                startingPoint = location,
                onBikeManualClick = { openBikeTechnicalManualPdf() }
            )
        }
    }

    /**
     * The planned booking was deleted: back to where the detail was opened from.
     */
    fun onReservationDeleted() = navigateUp()

    /**
     * The ready booking was cancelled: back to where the detail was opened from.
     */
    fun onReservationCanceled() = navigateUp()
}
