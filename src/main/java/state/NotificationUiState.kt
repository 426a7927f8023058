package state

import com.telteto.cyclearound.domain.model.NotificationModel

/**
 * UI state of the notification list: null until the notifications are first received.
 */
data class NotificationUiState(
    val notifications: List<NotificationModel>?
)
