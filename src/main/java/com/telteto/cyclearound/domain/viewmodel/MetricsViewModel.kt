/*
 * Mirrors two repository metric flows into nullable state and LiveData pairs, and offers
 * fetchMetrics to start both repository loads at once. Collection runs from construction until
 * viewModelScope is cancelled, and fetchMetrics writes no state itself.
 */
package com.telteto.cyclearound.domain.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.data.UserRepository
import com.telteto.cyclearound.domain.model.GlobalMetricsModel
import com.telteto.cyclearound.domain.model.LastBookingsMetricsModel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class MetricsViewModel(private val userNetworkRepository: UserRepository) : ViewModel() {
    /**
     * Stays null until the combined flow has run its transform at least once.
     */
    val globalMetricsState = MutableStateFlow<GlobalMetricsModel?>(null)
    val globalMetrics: LiveData<GlobalMetricsModel?> = globalMetricsState.asLiveData()
    val lastBookingsState = MutableStateFlow<LastBookingsMetricsModel?>(null)
    val lastBookings: LiveData<LastBookingsMetricsModel?> = lastBookingsState.asLiveData()

    init {
        viewModelScope.launch {
            // combine emits once both flows have a value (they start at null). Afterwards, an
            // emission from either flow rewrites both states.
            userNetworkRepository.getGlobalMetricsFlow()
                .combine(userNetworkRepository.getLastBookingsMetricsFlow()) { metrics, bookings ->
                    globalMetricsState.value = metrics
                    lastBookingsState.value = bookings
                }
                .collect()
        }
    }

    /**
     * Runs both repository calls at the same time in separate async children and waits for both.
     * Their results are dropped, so the visible metrics change only through the flows collected in
     * init. Each call starts a new coroutine, so repeated calls can overlap.
     */
    fun fetchMetrics() {
        viewModelScope.launch {
            listOf(
                async { userNetworkRepository.getGlobalMetrics() },
                async { userNetworkRepository.getBookingMetrics() },
            ).awaitAll()
        }
    }
}
