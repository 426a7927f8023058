/*
 * Endpoints to fetch the user's notifications and to mark a set of them as read; the ids to mark
 * go in a PUT body.
 */
package app.data

import com.telteto.cyclearound.network.model.NotificationResponse
import com.telteto.cyclearound.network.model.NotificationsRequest
import app.common.result.Result
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

interface NotificationApi {
    @GET("cycle/main/api/v1/notifications")
    suspend fun getNotifications(): Result<NotificationResponse>

    /**
     * PUT with a NotificationsRequest body; the server's reply is not read.
     */
    @PUT("cycle/main/api/v1/notifications/read")
    suspend fun markNotificationsRead(@Body request: NotificationsRequest): Result<Unit>
}
