/*
 * Contract for booking data used above the network layer. Reads and writes suspend and return
 * Result-wrapped domain models, not network responses. Changes are also published through
 * observable holders: a LiveData of one-shot Event values for a single booking, and a StateFlow
 * holding the booking list. Callers that only observe need no suspend call, but the holders fill
 * only through whatever implementation refreshes them.
 */
package app.data

import androidx.lifecycle.LiveData
import com.telteto.cyclearound.domain.entity.BookingState
import com.telteto.cyclearound.domain.model.BookingDateCheckModel
import com.telteto.cyclearound.domain.model.BookingModel
import com.telteto.cyclearound.network.model.BookingStateRequest
import app.common.result.Event
import app.common.result.Result
import kotlinx.coroutines.flow.StateFlow

interface BookingRepository {

    suspend fun checkBooking(
        cornerId: Int,
        startedAt: String,
        stoppedAt: String,
        bookingId: Int?
    ): Result<BookingDateCheckModel>

    suspend fun getBooking(bookingId: Int): Result<BookingModel>

    suspend fun cancelBooking(bookingId: Int): Result<Unit>

    suspend fun createBooking(
        cornerId: Int,
        startedAt: String,
        stoppedAt: String
    ): Result<Unit>

    /**
     * The id is nullable, so callers may pass null instead of an id.
     */
    suspend fun getBookings(bookingId: Int?): Result<List<BookingModel>>

    /**
     * Takes a prepared network request object, so callers work with the request shape directly.
     */
    suspend fun updateBookingState(bookingId: Int, request: BookingStateRequest): Result<Unit>

    /**
     * Takes the corner, the time window and the target BookingState as plain values, not a
     * prepared request, so callers need not build BookingStateRequest themselves.
     */
    suspend fun setBookingState(
        bookingId: Int,
        cornerId: Int,
        startedAt: String,
        stoppedAt: String,
        state: BookingState
    ): Result<Unit>

    /**
     * Values are wrapped in Event, so each emission can be treated as something to handle once.
     */
    fun getBookingLiveData(): LiveData<Event<BookingModel>>

    /**
     * Reports a problem with the booking's bike; the updated booking comes back.
     */
    suspend fun reportProblem(
        bookingId: Int,
        changeBike: Boolean,
        blocking: Boolean,
        message: String
    ): Result<BookingModel>

    /**
     * Same parameter and return types as updateBookingState.
     */
    suspend fun changeBookingState(bookingId: Int, request: BookingStateRequest): Result<Unit>
    /**
     * The list starts empty and is replaced on every refresh.
     */
    fun getBookingsFlow(): StateFlow<List<BookingModel>>
}
