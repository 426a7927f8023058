package com.telteto.cyclearound.screen.notification.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import notification.NotificationDetailUiState
import app.common.result.Event
import kotlinx.coroutines.flow.MutableStateFlow

class NotificationDetailViewModel: ViewModel() {
    /**
     * A StateFlow always holds a value, so observers of this LiveData receive the default state
     * immediately.
     */
    val state = MutableStateFlow(NotificationDetailUiState()).asLiveData()
    val events = MutableLiveData<Event<NotificationDetailEvent>>()
}
