package com.telteto.cyclearound.network.repository

import com.telteto.cyclearound.domain.model.NotificationModel
import com.telteto.cyclearound.domain.model.NotificationType
import com.telteto.cyclearound.network.model.NotificationsRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.data.NotificationApi
import app.data.NotificationRepository
import app.common.result.Result

/**
 * Keeps the last fetched notifications in a state flow so collectors see updates without calling
 * the API themselves.
 */
class NotificationNetworkRepositoryImpl(private val notificationClient: NotificationApi) :
    NotificationRepository {

    /**
     * This is used internally to persist data from API responses
     */
    private val notificationsState: MutableStateFlow<List<NotificationModel>> = MutableStateFlow(emptyList())

    /**
     * Single source of truth for the [List] of [NotificationModel]
     */
    override fun getNotificationsFlow() = notificationsState

    /**
     * Fetches the [List] of [NotificationModel] from API
     *
     * @return [Result] container with Success status for a response or the Error of the failed call
     */
    override suspend fun getNotifications(): Result<List<NotificationModel>> {
        return when (val response = notificationClient.getNotifications()){
            is Result.Success -> {
                val responseList = response.value.results.map { result ->
                    // Unknown type names fall back to GENERIC
                    val type = NotificationType.values().firstOrNull { it.name == result.type } ?: NotificationType.GENERIC
                    NotificationModel(
                        result.body,
                        result.category,
                        result.deepLink,
                        result.notificationId,
                        result.readByUser,
                        result.timestamp,
                        result.title,
                        type
                    )
                }
                // The state is replaced only on success. On Error the previous list stays, so
                // collectors keep the last fetched data.
                notificationsState.update { responseList }
                Result.Success(responseList)
            }
            is Result.Error -> { response }
        }
    }

    override suspend fun markNotificationsRead(ids: List<Int>): Result<Unit> {
        val response = notificationClient.markNotificationsRead(NotificationsRequest(ids))
        return if(response is Result.Success) {
            // Refetch after marking so the state flow shows the new isRead values. The refetch
            // result is discarded, so the caller always gets the mark-read response.
            getNotifications()
            response
        } else {
            response
        }
    }
}
