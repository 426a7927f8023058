/*
 * Endpoints that register and unregister a device token, both sending the same NotificationRequest
 * body to one path.
 */
package app.data

import com.telteto.cyclearound.network.model.NotificationRequest
import app.common.result.Result
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.POST

interface DeviceTokenApi {

    @POST("cycle/main/api/v1/device-tokens")
    suspend fun registerDeviceToken(@Body token: NotificationRequest): Result<Unit>

    /**
     * Retrofit's DELETE annotation allows no body, so the generic HTTP annotation with hasBody set
     * is used to send the token to delete.
     */
    @HTTP(method = "DELETE", path = "cycle/main/api/v1/device-tokens", hasBody = true)
    suspend fun unregisterDeviceToken(@Body token: NotificationRequest): Result<Unit>
}
