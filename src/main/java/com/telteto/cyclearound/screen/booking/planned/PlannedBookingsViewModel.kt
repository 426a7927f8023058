/*
 * Keeps the planned-bookings screen state in a MutableStateFlow and exposes it to views as
 * LiveData. On creation it requests hubs and watches the user type. Without an access code, it
 * turns off loading and booking. Otherwise, it enables booking and streams bookings into a
 * PlannedBookingsCollector that is handed this view model. fetchBookings asks the repository for
 * bookings and sets isLoading around that call.
 */
package com.telteto.cyclearound.screen.booking.planned

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.telteto.cyclearound.domain.model.UserType
import app.data.BookingRepository
import app.data.HubRepository
import app.data.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.booking.planned.PlannedBookingsCollector
import app.booking.planned.PlannedBookingsUiState

class PlannedBookingsViewModel(
    private val bookingRepository: BookingRepository,
    private val hubNetworkRepository: HubRepository,
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Changed only through update, which retries on contention, so writes from concurrent
     * coroutines are not lost.
     */
    internal val uiState = MutableStateFlow(PlannedBookingsUiState())
    /**
     * Collects uiState only while the LiveData has active observers.
     */
    val uiStateLive = uiState.asLiveData()

    init {
        // Runs in its own coroutine so that requesting hubs does not delay the user-type
        // collection below.
        viewModelScope.launch {
            hubNetworkRepository.getHubs()
        }

        viewModelScope.launch {
            userRepository.getUserTypeFlow().collectLatest { userType ->
                when (userType) {
                    // Users without an access code cannot book, so loading ends here without
                    // collecting bookings.
                    UserType.NO_ACCESS_CODE -> {
                        uiState.update {
                            it.copy(
                                isLoading = false,
                                hasAccessCode = false,
                                canBookReservations = false
                            )
                        }
                    }
                    UserType.FLAT_USER,
                    UserType.NON_FLAT_USER,
                    UserType.UNKNOWN -> {
                        uiState.update {
                            it.copy(
                                hasAccessCode = true,
                                canBookReservations = true
                            )
                        }
                        // Collected until the user type changes: collectLatest then cancels it.
                        getCurrentBookings()
                    }
                    else -> Unit
                }
            }
        }
    }

    // Collects the bookings state flow; never completes normally.
    private suspend fun getCurrentBookings() {
        bookingRepository.getBookingsFlow().collect(PlannedBookingsCollector(this))
    }

    fun fetchBookings() {
        // Set before launching so the UI shows loading at once.
        uiState.update {
            it.copy(isLoading = true)
        }
        viewModelScope.launch {
            bookingRepository.getBookings(null)
            // Reached only if getBookings returns without throwing; otherwise isLoading stays
            // true.
            uiState.update {
                it.copy(isLoading = false)
            }
        }
    }
}
