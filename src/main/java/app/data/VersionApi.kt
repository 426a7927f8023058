/*
 * Version-check endpoint that sends the app, OS, version and build as query strings to a public
 * path.
 */
package app.data

import com.telteto.cyclearound.network.model.CheckVersionResponse
import app.common.result.Result
import retrofit2.http.GET
import retrofit2.http.Query

interface VersionApi {
    /**
     * All four values are non-null strings, so Retrofit always adds each query parameter.
     */
    @GET("cycle/main/api/v1/public/clients/check-version")
    suspend fun checkVersion(
        @Query("app") app: String,
        @Query("os") os : String,
        @Query("version") version: String,
        @Query("build") build: String
    ): Result<CheckVersionResponse>
}
