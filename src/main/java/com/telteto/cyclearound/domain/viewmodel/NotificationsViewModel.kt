/*
 * Loads notifications once at creation, then mirrors the repository's notification flow into state
 * that observers see as LiveData.
 */
package com.telteto.cyclearound.domain.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.data.NotificationRepository
import com.telteto.cyclearound.domain.model.NotificationModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class NotificationsViewModel(private val repository: NotificationRepository) : ViewModel() {
    val notificationsState = MutableStateFlow<List<NotificationModel>>(emptyList())
    val notifications: LiveData<List<NotificationModel>> = notificationsState.asLiveData()

    init {
        viewModelScope.launch {
            // This call must return before collection starts, so the list stays empty until then,
            // and if it throws, the flow is never collected.
            repository.getNotifications()

            repository.getNotificationsFlow()
                .collect { notificationsState.value = it }
        }
    }
}
