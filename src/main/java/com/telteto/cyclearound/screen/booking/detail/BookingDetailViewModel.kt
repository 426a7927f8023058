/*
 * Loads one booking by the id in its saved state and changes its status. Screen data is exposed
 * through a StateFlow seen as LiveData, and one-time outcomes through Event-wrapped LiveData. Each
 * operation sets isLoading, runs on viewModelScope and clears isLoading on either result. A
 * successful change reloads this booking, or, for deletion or cancelling a READY booking,
 * refreshes the list and emits an event.
 */
package com.telteto.cyclearound.screen.booking.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.common.result.Event
import app.common.result.Result
import app.config.AppConfig
import app.data.BookingRepository
import app.permission.BookingStateUpdater
import booking.ui.BookingDetailUiState
import booking.ui.BookingLoadState
import booking.ui.Deleted
import booking.ui.Empty
import booking.ui.ErrorState
import booking.ui.Loading
import com.telteto.cyclearound.domain.entity.BookingState
import com.telteto.cyclearound.domain.model.BookingModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.time.LocalDateTime

class BookingDetailViewModel(
    val repository: BookingRepository,
    private val changeStateUseCase: BookingStateUpdater,
    savedState: SavedStateHandle,
) : ViewModel() {

    /**
     * Fragment State
     */
    private val state = MutableStateFlow(BookingDetailUiState())
    val uiState: LiveData<BookingDetailUiState> = state.asLiveData()

    /**
     * Fragment Side effects
     */
    val mutableEvents = MutableLiveData<Event<BookingLoadState>>()
    val events: LiveData<Event<BookingLoadState>> = mutableEvents

    init {
        // A missing key yields null. In that case Loading is emitted and uiState keeps its default
        // value.
        val bookingId: Int? = savedState.get("bookingId")
        if (bookingId != null) {
            getBooking(bookingId)
        } else {
            mutableEvents.value = Event(Loading)
        }
    }

    /**
     * The parameter state shadows the state flow field, hence the qualified
     * this@BookingDetailViewModel references inside.
     */
    fun changeState(
        booking: BookingModel,
        state: BookingState
    ) {
        this.state.update {
            it.copy(
                isLoading = true
            )
        }
        viewModelScope.launch {
            when (val result = changeStateUseCase.updateBookingState(
                booking,
                state
            )) {
                is Result.Error -> {
                    this@BookingDetailViewModel.state.update {
                        it.copy(
                            isLoading = false
                        )
                    }
                    // Only on failure is isLoading cleared before the error event is posted.
                    mutableEvents.value = Event(ErrorState(result.errorType))
                }
                is Result.Success -> {
                    this@BookingDetailViewModel.state.update {
                        it.copy(
                            isLoading = false
                        )
                    }
                    when (state) {
                        BookingState.TERMINATED -> {
                            // Terminating a booking that is not READY emits no event and triggers
                            // no reload, so only isLoading changes.
                            if (booking.status == BookingState.READY) {
                                repository.getBookings(null)
                                mutableEvents.value = Event(Empty)
                            }
                        }
                        BookingState.DELETED -> {
                            repository.getBookings(null)
                            mutableEvents.value = Event(Deleted)
                        }
                        else -> getBooking(id = booking.id)
                    }
                }
            }
        }
    }

    fun getBooking(id: Int) {
        this.state.update {
            it.copy(
                isLoading = true
            )
        }
        viewModelScope.launch {
            when (val result = repository.getBooking(id)) {
                is Result.Success -> {
                    val booking = result.value
                    // dateBefore is true when stoppedAt is now or later. For example, an ON_GOING
                    // booking ending in an hour keeps the modify button, but one whose stop time
                    // has passed hides it. Every other status always shows it.
                    val dateBefore = AppConfig.toLocalDateTime(AppConfig.convertToDate(booking.stoppedAt))
                        .compareTo(LocalDateTime.now()) >= 0
                    this@BookingDetailViewModel.state.update {
                        it.copy(
                            booking = booking,
                            estimatedCost = booking.cost,
                            isModifyButtonVisible = booking.status != BookingState.ON_GOING || dateBefore,
                            isLoading = false
                        )
                    }
                }
                is Result.Error -> this@BookingDetailViewModel.state.update {
                    // On failure the previous booking stays in state and no event is emitted.
                    it.copy(
                        isLoading = false
                    )
                }
            }
        }
    }

}
