/*
 * Reads which days a corner has free for one month, with the month and the year sent as separate
 * integer query parameters.
 */
package app.data

import com.telteto.cyclearound.network.model.BookingAvailableResponse
import app.common.result.Result
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface BookingAvailabilityApi {
    /**
     * The corner id goes into the path, and the month and year into the query string.
     */
    @GET("cycle/main/api/v1/corners/{cornerId}/availability")
    suspend fun getAvailability(
        @Path("cornerId") cornerId: Int,
        @Query("month") month: Int,
        @Query("year") year: Int
    ): Result<BookingAvailableResponse>
}
