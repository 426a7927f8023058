/*
 * Contract for notifications: a one-shot fetch, marking a list of ids read, and a StateFlow of the
 * current list.
 */
package app.data

import com.telteto.cyclearound.domain.model.NotificationModel
import app.common.result.Result
import kotlinx.coroutines.flow.StateFlow

interface NotificationRepository {
    suspend fun getNotifications(): Result<List<NotificationModel>>

    /**
     * Takes ids only; the list is reached only through the repository's own methods.
     */
    suspend fun markNotificationsRead(notificationIds: List<Int>): Result<Unit>

    fun getNotificationsFlow(): StateFlow<List<NotificationModel>>
}
