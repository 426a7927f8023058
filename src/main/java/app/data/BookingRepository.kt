package app.data

import androidx.lifecycle.LiveData
import com.telteto.cyclearound.domain.entity.BookingState
import com.telteto.cyclearound.domain.model.BookingDateCheckModel
import com.telteto.cyclearound.domain.model.BookingModel
import com.telteto.cyclearound.network.model.BookingStateRequest
import app.common.result.Result2
import kotlinx.coroutines.flow.StateFlow

interface BookingRepository {

    suspend fun checkBooking(
        cornerId: Int,
        startedAt: String,
        stoppedAt: String,
        bookingId: Int?
    ): Result2<BookingDateCheckModel>

    suspend fun getBooking(bookingId: Int): Result2<BookingModel>

    suspend fun cancelBooking(bookingId: Int): Result2<Unit>

    suspend fun createBooking(
        cornerId: Int,
        startedAt: String,
        stoppedAt: String
    ): Result2<Unit>

    suspend fun getBookings(cornerId: Int?): Result2<List<BookingModel>>

    suspend fun updateBookingState(bookingId: Int, request: BookingStateRequest): Result2<Unit>

    /**
     * Takes the booking fields plus a state, while updateBookingState takes a request that is
     * already built.
     */
    suspend fun setBookingState(
        bookingId: Int,
        cornerId: Int,
        startedAt: String,
        stoppedAt: String,
        state: BookingState
    ): Result2<Unit>

    /**
     * Booking details come as LiveData, but the booking list comes as a StateFlow.
     */
    fun getBookingLiveData(): LiveData<BookingModel?>

    /**
     * The bookingId, setLoading, forceRefresh and error flags all go into one load call.
     */
    suspend fun loadBookingDetails(
        bookingId: Int,
        setLoading: Boolean,
        forceRefresh: Boolean,
        error: String?
    ): Result2<BookingModel>

    suspend fun changeBookingState(bookingId: Int, request: BookingStateRequest): Result2<Unit>
    /**
     * The value is nullable, so null stays distinct from an empty list.
     */
    fun getBookingsFlow(): StateFlow<List<BookingModel>?>
}
