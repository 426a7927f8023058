package app.data

import com.telteto.cyclearound.domain.model.NotificationModel
import app.common.result.Result2
import kotlinx.coroutines.flow.StateFlow

interface NotificationRepository {
    suspend fun getNotifications(): Result2<List<NotificationModel>>

    /**
     * Takes a list so that several ids go in one call.
     */
    suspend fun markNotificationsRead(notificationIds: List<Int>): Result2<Unit>

    fun getNotificationsFlow(): StateFlow<List<NotificationModel>>
}
