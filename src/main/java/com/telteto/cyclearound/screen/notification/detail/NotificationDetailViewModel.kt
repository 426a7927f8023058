package com.telteto.cyclearound.screen.notification.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.data.NotificationRepository
import notification.NotificationDetailEvent
import notification.NotificationDetailFragmentArgs
import notification.NotificationDetailUiState
import app.common.result.Event
import com.telteto.cyclearound.utils.extension.navArgs
import kotlinx.coroutines.flow.map

class NotificationDetailViewModel(
    notificationNetworkRepository: NotificationRepository,
    savedStateHandle: SavedStateHandle,
): ViewModel() {
    private val notificationId = savedStateHandle.navArgs<NotificationDetailFragmentArgs>().value.notificationId

    /**
     * The notification with the screen's id, looked up in the repository's list each time that
     * list changes; null while it is not in the list.
     */
    val state = notificationNetworkRepository.getNotificationsFlow().map { notifications ->
        NotificationDetailUiState(notifications.find { it.notificationId == notificationId })
    }.asLiveData()
    val events = MutableLiveData<Event<NotificationDetailEvent>>()
}
