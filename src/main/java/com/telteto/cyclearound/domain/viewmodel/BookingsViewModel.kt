/*
 * Exposes the repository's bookings to the UI as LiveData. From construction, it collects the
 * repository flow in the view model's scope and copies each emission into a state flow that starts
 * empty.
 */
package com.telteto.cyclearound.domain.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.telteto.cyclearound.domain.model.BookingModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.data.BookingRepository

class BookingsViewModel(bookingNetworkRepository: BookingRepository) : ViewModel() {

    private val bookingsState = MutableStateFlow<List<BookingModel>>(
        value = emptyList(),
    )

    val bookings: LiveData<List<BookingModel>> = bookingsState.asLiveData()

    init {
        viewModelScope.launch {

            bookingNetworkRepository.getBookingsFlow().collect {
                    bookingsFlow -> bookingsState.value = bookingsFlow
            }
        }
    }
}
