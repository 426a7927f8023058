/*
 * Holds the notification screen's state as a StateFlow of NotificationUiState, also exposed as
 * LiveData. That state is filled only by collecting the repository's notification flow. Fetch and
 * mark-read requests run as coroutines in viewModelScope, and their results do not touch the state
 * directly.
 */
package com.telteto.cyclearound.screen.notification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.data.NotificationRepository
import app.common.result.Result
import state.NotificationUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NotificationViewModel (
    notificationNetworkRepository: NotificationRepository
) : ViewModel() {

    val networkRepository = notificationNetworkRepository

    /**
     * Starts with a null list, so the screen draws nothing until the flow first emits.
     */
    val notificationsState = MutableStateFlow(NotificationUiState(null))
    val notifications = notificationsState.asLiveData()

    init {
        viewModelScope.launch {
            // Collects for the ViewModel's whole life. Each emission replaces the state, sorted by
            // descending notificationId, so ids 3, 7, 5 become 7, 5, 3.
            networkRepository.getNotificationsFlow().collect{ result ->
                notificationsState.update {
                    NotificationUiState(result.sortedByDescending { it.notificationId })
                }
            }
        }

        // Starts an initial fetch that runs alongside the collector; new data reaches the state
        // through the flow.
        viewModelScope.launch {
            val result = networkRepository.getNotifications()
            when(result){
                is Result.Success -> {

                }
                is Result.Error -> {

                }
            }
        }
    }

    fun loadNotifications() {
        viewModelScope.launch {
            // The list shown is updated through the flow collected in init.
            networkRepository.getNotifications()
        }
    }

    fun readNotification(notificationId: Int) {
        viewModelScope.launch {
            // The repository call takes a list, so the single id is wrapped in a one-element list.
            val result = networkRepository.markNotificationsRead(listOf(notificationId))
            when(result){
                is Result.Success -> {

                }
                is Result.Error -> {

                }
            }
        }
    }
}
