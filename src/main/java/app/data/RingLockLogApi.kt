/*
 * Endpoint that uploads a ring-lock status log as a POST body; the server's reply carries no data
 * for the caller.
 */
package app.data

import com.telteto.cyclearound.network.model.StatusRequest
import app.common.result.Result
import retrofit2.http.Body
import retrofit2.http.POST

interface RingLockLogApi {
    @POST("cycle/main/api/v1/ringlock-setup/tmp-log")
    suspend fun uploadStatusLog(@Body request: StatusRequest): Result<Unit>
}
