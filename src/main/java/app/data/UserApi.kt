/*
 * Retrofit declarations for the user account and related reads: global and booking metrics, terms
 * documents, the field definitions, the profile, its photo, problem reports and password changes.
 * Reads use GET and return typed responses; updates use PUT or POST, and the caller gets only
 * success or failure. Every call suspends and returns the app's Result wrapper.
 */
package app.data

import com.telteto.cyclearound.network.model.GlobalMetricsResponse
import com.telteto.cyclearound.network.model.LastBookingsMetricsResponse
import com.telteto.cyclearound.network.model.ReportProblemRequest
import com.telteto.cyclearound.network.model.TncsRequest
import com.telteto.cyclearound.network.model.TncsResponse
import com.telteto.cyclearound.network.model.UserFieldsResponse
import com.telteto.cyclearound.network.model.UserPasswordRequest
import com.telteto.cyclearound.network.model.UserRequest
import com.telteto.cyclearound.network.model.UserResponse
import app.common.result.Result
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

interface UserApi {
    @GET("cycle/main/api/v1/metrics/global")
    suspend fun getGlobalMetrics(): Result<GlobalMetricsResponse>

    /**
     * The terms document type is a free string put into the path, so callers must pass a value the
     * server knows.
     */
    @GET("cycle/main/api/v1/tncs/{docType}")
    suspend fun getTncs(@Path("docType") docType: String): Result<TncsResponse>

    /**
     * Sits under the public path, unlike the user-scoped calls here.
     */
    @GET("cycle/main/api/v1/public/user-fields")
    suspend fun getUserFields(): Result<UserFieldsResponse>

    @GET("cycle/main/api/v1/metrics/bookings")
    suspend fun getBookingMetrics(): Result<LastBookingsMetricsResponse>

    /**
     * Accepted terms go in the body; the same path without a segment is used for writing.
     */
    @PUT("cycle/main/api/v1/tncs")
    suspend fun updateTncs(@Body request: TncsRequest): Result<Unit>

    /**
     * Replaces the profile with the fields in UserRequest.
     */
    @PUT("cycle/main/api/v1/users/me")
    suspend fun updateUser(@Body request: UserRequest): Result<Unit>

    /**
     * Multipart upload: the caller builds the MultipartBody.Part, with its form name, file name
     * and media type.
     */
    @Multipart
    @PUT("cycle/main/api/v1/users/me/photo")
    suspend fun uploadUserPhoto(@Part photo: MultipartBody.Part): Result<Unit>

    @GET("cycle/main/api/v1/users/me")
    suspend fun getUser(): Result<UserResponse>

    /**
     * Sends a problem report about the user account, separate from the per-booking report.
     */
    @POST("cycle/main/api/v1/users/report")
    suspend fun reportUserProblem(@Body request: ReportProblemRequest): Result<Unit>

    /**
     * Password changes use POST on a sub-path of the profile, not PUT on the profile.
     */
    @POST("cycle/main/api/v1/users/me/password")
    suspend fun changePassword(@Body request: UserPasswordRequest): Result<Unit>
}
