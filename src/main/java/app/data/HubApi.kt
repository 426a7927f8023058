/*
 * Retrofit declarations for hubs: listing the user's hubs, fetching one by its string code,
 * marking a corner as favorite and associating hubs with the user. Reads use GET on user-scoped
 * paths, and the two writes differ in verb and payload.
 */
package app.data

import com.telteto.cyclearound.network.model.HubCodesRequest
import com.telteto.cyclearound.network.model.HubResponse
import com.telteto.cyclearound.network.model.HubsResponse
import app.common.result.Result
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface HubApi {

    @GET("cycle/main/api/v1/users/hubs")
    suspend fun getHubs(): Result<HubsResponse>

    /**
     * Hubs are looked up by a string code, not by a numeric id.
     */
    @GET("cycle/main/api/v1/users/hubs/{hubCode}")
    suspend fun getHub(@Path("hubCode") hubCode: String): Result<HubResponse>

    /**
     * PUT with no body; the corner id in the path is the whole request.
     */
    @PUT("cycle/main/api/v1/users/corners/{cornerId}/favorite")
    suspend fun setFavoriteCorner(@Path("cornerId") cornerId: Int): Result<Unit>

    /**
     * Hub codes are sent in the request body as HubCodesRequest.
     */
    @POST("cycle/main/api/v1/users/hubs/association")
    suspend fun associateHubs(@Body request: HubCodesRequest): Result<Unit>
}
