/*
 * Retrofit declarations for the booking endpoints: checking a time window, reading, creating,
 * cancelling and changing a booking, reporting a problem, and listing the user's bookings. Each
 * call suspends, and its outcome comes back in the app's Result wrapper rather than as a bare
 * body. Times travel as plain strings, so any formatting happens in the caller.
 */
package app.data

import com.telteto.cyclearound.network.model.BookingDateCheckResponse
import com.telteto.cyclearound.network.model.BookingResponse
import com.telteto.cyclearound.network.model.BookingStateRequest
import com.telteto.cyclearound.network.model.BookingsResponse
import com.telteto.cyclearound.network.model.CreateBookingRequest
import com.telteto.cyclearound.network.model.ReportBookingProblemRequest
import app.common.result.Result
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface BookingApi {
    /**
     * A null bookingId makes Retrofit leave that query parameter out, so the check is then made
     * without naming an existing booking.
     */
    @GET("cycle/main/api/v1/bookings/check")
    suspend fun checkBooking(
        @Query("cornerId") cornerId: Int,
        @Query("startedAt") startedAt: String,
        @Query("stoppedAt") stoppedAt: String,
        @Query("bookingId") bookingId: Int?
    ): Result<BookingDateCheckResponse>

    @GET("cycle/main/api/v1/bookings/{bookingId}")
    suspend fun getBooking(@Path("bookingId") bookingId: Int): Result<BookingResponse>

    /**
     * Cancelling goes through the user-scoped path with DELETE, while reading uses the plain
     * bookings path.
     */
    @DELETE("cycle/main/api/v1/users/bookings/{bookingId}")
    suspend fun cancelBooking(@Path("bookingId") bookingId: Int): Result<Unit>

    @POST("cycle/main/api/v1/bookings")
    suspend fun createBooking(@Body request: CreateBookingRequest): Result<Unit>

    /**
     * The new state goes in the request body; only the id is in the path.
     */
    @PUT("cycle/main/api/v1/bookings/{bookingId}")
    suspend fun updateBookingState(
        @Path("bookingId") bookingId: Int,
        @Body request: BookingStateRequest
    ): Result<Unit>

    /**
     * Unlike the other writes here, this call returns the booking from the server.
     */
    @POST("cycle/main/api/v1/bookings/{bookingId}/report")
    suspend fun reportBookingProblem(
        @Path("bookingId") bookingId: Int,
        @Body request: ReportBookingProblemRequest
    ): Result<BookingResponse>

    @GET("cycle/main/api/v1/users/bookings")
    suspend fun getUserBookings(): Result<BookingsResponse>
}
