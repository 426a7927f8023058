package notification

import com.telteto.cyclearound.domain.model.NotificationModel

/**
 * UI state for the notification detail screen
 */
data class NotificationDetailUiState(
    val notification: NotificationModel? = null
)
