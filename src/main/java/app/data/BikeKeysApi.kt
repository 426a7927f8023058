/*
 * Retrofit endpoint that fetches the key set of one bike, with the bike id placed into the URL
 * path.
 */
package app.data

import com.telteto.cyclearound.network.model.BikeKeysResponse
import app.common.result.Result
import retrofit2.http.GET
import retrofit2.http.Path

interface BikeKeysApi {
    @GET("cycle/main/api/v1/bikes/{bikeId}/keys")
    suspend fun fetchKeys(@Path("bikeId") bikeId: Int): Result<BikeKeysResponse>
}
