/*
 * Retrofit declarations for mops: a GET listing them and two POSTs, for init and for complete,
 * each with its own request and response types. Each call suspends and returns its body inside the
 * app's Result wrapper.
 */
package app.data

import com.telteto.cyclearound.network.model.CompleteMopRequest
import com.telteto.cyclearound.network.model.CompleteMopResponse
import com.telteto.cyclearound.network.model.InitMopRequest
import com.telteto.cyclearound.network.model.InitMopResponse
import com.telteto.cyclearound.network.model.MopsResponse
import app.common.result.Result
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface MopApi {
    @GET("cycle/main/api/v1/mops")
    suspend fun getMops(): Result<MopsResponse>

    /**
     * The request body carries what completion needs, and the typed CompleteMopResponse is
     * returned.
     */
    @POST("cycle/main/api/v1/mops/complete")
    suspend fun completeMop(@Body request: CompleteMopRequest): Result<CompleteMopResponse>

    /**
     * Returns InitMopResponse, which the caller gets inside Result.
     */
    @POST("cycle/main/api/v1/mops/init")
    suspend fun initMop(@Body request: InitMopRequest): Result<InitMopResponse>
}
