/*
 * Drives a screen that ends one booking: it takes the booking id from the navigation arguments,
 * keeps the matching booking from the repository's bookings flow in a state flow, and exposes that
 * state as LiveData. When terminateBooking is called, it asks the state updater to set the booking
 * to TERMINATED and shows loading while the call runs. Success emits a terminated event. Of the
 * errors, only a timeout emits an error event; any other error just clears loading.
 */
package com.telteto.cyclearound.screen.terminatebooking

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.booking.BookingTerminatedEvent
import app.booking.Error
import app.booking.TerminateBookingEvent
import app.booking.TerminateBookingFragmentArgs
import app.booking.TerminateBookingState
import com.telteto.cyclearound.domain.entity.BookingState
import com.telteto.cyclearound.utils.extension.navArgs
import app.common.result.Event
import app.common.result.Result
import app.common.result.TimeoutFailure
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.data.BookingRepository
import app.permission.BookingStateUpdater

@HiltViewModel
class TerminateBookingViewModel @Inject constructor(
    private val bookingNetworkRepository: BookingRepository,
    private val terminateBookingUseCase: BookingStateUpdater,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private val mutableState = MutableStateFlow(TerminateBookingState())
    val state = mutableState.asLiveData()

    private val mutableEvents = MutableLiveData<Event<TerminateBookingEvent>>()
    val events = mutableEvents

    init {
        // The id is read once here, so the screen always follows the booking it was opened for.
        val bookingId = savedStateHandle.navArgs<TerminateBookingFragmentArgs>().value.bookingId
        viewModelScope.launch {
            // Collection runs for the ViewModel's lifetime; each emission replaces the booking,
            // and if the id is no longer in the list, find gives null and the state's booking is
            // cleared.
            bookingNetworkRepository.getBookingsFlow().collect { bookings ->
                val booking = bookings.find { it.id == bookingId }
                mutableState.update { it.copy(booking = booking) }
            }
        }
    }

    fun terminateBooking() {
        viewModelScope.launch {
            // Until the flow has delivered a matching booking, a call returns here without showing
            // loading or sending any event.
            val bookingModel = mutableState.value.booking ?: return@launch
            mutableState.update { it.copy(isLoading = true) }
            when (val result = terminateBookingUseCase.updateBookingState(bookingModel, BookingState.TERMINATED)) {
                is Result.Success -> {
                    mutableState.update { it.copy(isLoading = false) }
                    mutableEvents.value = Event(BookingTerminatedEvent)
                }
                is Result.Error -> {
                    // Loading is cleared on both branches so the screen never stays busy after a
                    // finished call.
                    mutableState.update { it.copy(isLoading = false) }
                    // Errors other than a timeout send no event, so the screen only sees loading
                    // turn off.
                    if (result.errorType == TimeoutFailure) {
                        mutableEvents.value = Event(Error(TimeoutFailure))
                    }
                }
            }
        }
    }

}
