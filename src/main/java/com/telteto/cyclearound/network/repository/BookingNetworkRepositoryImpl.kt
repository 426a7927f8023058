/*
 * Wraps the booking API client, converting its responses into domain models and turning
 * bad-request failure codes into per-operation error types, with DismissedState for codes missing
 * from the lookup table. After a successful create, setBookingState or state update, the user's
 * bookings are fetched again, which replaces the cached list held in a StateFlow; reportProblem
 * patches a single entry in that list instead. When a state change moves a locker booking to
 * ON_GOING, that booking is also posted once as an Event through LiveData. Callers observe the
 * list through getBookingsFlow and the events through getBookingLiveData.
 */
package com.telteto.cyclearound.network.repository

import androidx.lifecycle.MutableLiveData
import app.common.result.BadRequestFailure
import app.common.result.DismissedState
import app.common.result.Event
import app.common.result.Result
import app.data.BookingApi
import app.data.BookingRepository
import com.telteto.cyclearound.domain.entity.BookingState
import com.telteto.cyclearound.domain.model.BookingDateCheckModel
import com.telteto.cyclearound.domain.model.BookingModel
import com.telteto.cyclearound.domain.model.BookingType
import com.telteto.cyclearound.domain.model.allBookingErrors
import com.telteto.cyclearound.domain.model.bookingRuleErrors
import com.telteto.cyclearound.domain.model.rentErrors
import com.telteto.cyclearound.domain.model.unlockErrors
import com.telteto.cyclearound.network.model.BookingStateRequest
import com.telteto.cyclearound.network.model.CreateBookingRequest
import com.telteto.cyclearound.network.model.ReportBookingProblemRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class BookingNetworkRepositoryImpl(
    private val client: BookingApi,
) : BookingRepository {
    /**
     * Cached booking list. It starts empty, getBookings replaces it wholesale on success, and
     * reportProblem swaps single entries.
     */
    private val bookings = MutableStateFlow(listOf<BookingModel>())
    private val mutableEvents = MutableLiveData<Event<BookingModel>>()
    /**
     * The same instance as mutableEvents, handed out by getBookingLiveData, so observers see every
     * Event posted in getBookings.
     */
    private val events: MutableLiveData<Event<BookingModel>> = mutableEvents

    /**
     * A missing availableBikes or cost becomes 0 or 0.0. A BadRequestFailure code is looked up in
     * bookingRuleErrors, and an unknown code becomes DismissedState. Any other error type is
     * returned unchanged.
     */
    override suspend fun checkBooking(
        cornerId: Int,
        startedAt: String,
        stoppedAt: String,
        bikeId: Int?,
    ): Result<BookingDateCheckModel> =
        when (
            val result = client.checkBooking(cornerId, startedAt, stoppedAt, bikeId)
        ) {
            is Result.Success ->
                Result.Success(
                    BookingDateCheckModel(
                        availableBikes = result.value.availableBikes ?: 0,
                        cost = result.value.cost ?: 0.0,
                    ),
                )

            is Result.Error ->
                Result.Error(
                    errorType = (result.errorType as? BadRequestFailure)?.let { failure ->
                        bookingRuleErrors[failure.code] ?: DismissedState
                    } ?: result.errorType,
                )
        }

    /**
     * Reads a single booking without touching the cached list. Errors pass through unmapped.
     */
    override suspend fun getBooking(bookingId: Int): Result<BookingModel> =
        when (val result = client.getBooking(bookingId)) {
            is Result.Success -> Result.Success(result.value.toBookingModel())
            is Result.Error -> result
        }

    /**
     * Unlike the other writes, this does not refresh the cached list, so the flow keeps the
     * cancelled booking until the next getBookings.
     */
    override suspend fun cancelBooking(bookingId: Int): Result<Unit> =
        client.cancelBooking(bookingId)

    override suspend fun createBooking(
        cornerId: Int,
        startedAt: String,
        stoppedAt: String,
    ): Result<Unit> =
        when (
            val result = client.createBooking(
                request = CreateBookingRequest(
                    cornerId = cornerId,
                    startedAt = startedAt,
                    stoppedAt = stoppedAt,
                ),
            )
        ) {
            is Result.Success -> {
                // Refreshes with a null id so no locker event fires. The refresh result is
                // discarded, so a failed refresh still yields Success.
                getBookings(null)
                Result.Success(Unit)
            }

            is Result.Error ->
                Result.Error(
                    errorType = (result.errorType as? BadRequestFailure)?.let { failure ->
                        allBookingErrors[failure.code] ?: DismissedState
                    } ?: result.errorType,
                )
        }

    /**
     * On error the cache is left as it was, so collectors keep the previous list.
     */
    override suspend fun getBookings(bookingId: Int?): Result<List<BookingModel>> =
        when (val response = client.getUserBookings()) {
            is Result.Error -> response
            is Result.Success -> {
                // A null results field gives an empty list. Each null entry is replaced by
                // BookingModel.sample(), so the list length matches the response.
                val value = response.value.results?.map { it?.toBookingModel() ?: BookingModel.sample() }
                    ?: listOf()
                // The flow is updated before any event is posted, so an event observer reading the
                // flow sees the new list.
                bookings.value = value
                // Notify observers when the requested booking is a locker booking
                bookingId
                    ?.let { x -> value.find { it.id == x } }
                    ?.takeIf { it.type == BookingType.LOCKER }
                    ?.let { mutableEvents.value = Event(it) }
                // This is returned whether or not an event was posted. An id that is not in the
                // list, or that belongs to a non-locker booking, just skips the event.
                Result.Success(value)
            }
        }

    /**
     * Shares the request path with changeBookingState, but returns errors without mapping their
     * codes.
     */
    override suspend fun updateBookingState(
        bookingId: Int,
        request: BookingStateRequest,
    ): Result<Unit> =
        putChangeBookingState(bookingId, request)

    /**
     * Always refreshes with a null id, so no locker event fires here even when state is ON_GOING.
     */
    override suspend fun setBookingState(
        bookingId: Int,
        cornerId: Int,
        startedAt: String,
        stoppedAt: String,
        state: BookingState,
    ): Result<Unit> =
        when (
            val response =
                client.updateBookingState(
                    bookingId = bookingId,
                    request = BookingStateRequest(cornerId, startedAt, stoppedAt, state),
                )
        ) {
            is Result.Error -> response
            is Result.Success -> {
                getBookings(null)
                Result.Success(Unit)
            }
        }

    override fun getBookingLiveData(): MutableLiveData<Event<BookingModel>> = events

    override suspend fun reportProblem(
        bookingId: Int,
        questionIds: Boolean,
        status: Boolean,
        problemText: String,
    ): Result<BookingModel> =
        when (
            val response = client.reportBookingProblem(
                bookingId,
                ReportBookingProblemRequest(problemText, questionIds, status),
            )
        ) {
            is Result.Success -> {
                // The cache keeps its order. With cached ids [3, 5] and bookingId 5, only the
                // second entry is replaced. If no id matches, the contents stay the same.
                val value = response.value.toBookingModel()
                bookings.value =
                    bookings.value.map { if (it.id == bookingId) value else it }
                Result.Success(value)
            }

            is Result.Error ->
                Result.Error(
                    errorType = (response.errorType as? BadRequestFailure)?.let { failure ->
                        rentErrors[failure.code] ?: DismissedState
                    } ?: response.errorType,
                )
        }

    /**
     * A BadRequestFailure code is mapped through unlockErrors, and an unknown code becomes
     * DismissedState.
     */
    override suspend fun changeBookingState(
        bookingId: Int,
        request: BookingStateRequest,
    ): Result<Unit> =
        when (val result = putChangeBookingState(bookingId, request)) {
            is Result.Success -> result
            is Result.Error ->
                Result.Error(
                    errorType = (result.errorType as? BadRequestFailure)?.let { failure ->
                        unlockErrors[failure.code] ?: DismissedState
                    } ?: result.errorType,
                )
        }

    override fun getBookingsFlow(): StateFlow<List<BookingModel>> = bookings

    /**
     * Public but not an override. Both updateBookingState and changeBookingState route through it.
     */
    suspend fun putChangeBookingState(
        bookingId: Int,
        request: BookingStateRequest,
    ): Result<Unit> {
        val response = client.updateBookingState(bookingId, request)
        when (response) {
            is Result.Error -> return response
            is Result.Success ->
                // An ongoing booking refreshes with its id so a locker event can be emitted
                when (request.status) {
                    // For example, an ON_GOING request for booking 7 calls getBookings(7), and if
                    // the fetched booking 7 is a LOCKER, one Event is posted. LiveData requires
                    // the main thread for this assignment.
                    BookingState.ON_GOING -> getBookings(bookingId)
                    else -> getBookings(null)
                }
        }
        // Success depends only on the update call, because the refresh result above is ignored.
        return Result.Success(Unit)
    }
}
