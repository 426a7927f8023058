/*
 * Sends a booking's state change through the repository method that matches the target state. A
 * request is built from the booking's corner id, start and stop times and the state. TERMINATED
 * passes it to changeBookingState and ON_GOING to updateBookingState. DELETED cancels by booking
 * id alone, and any other state yields Result.Error(DismissedState) without a repository call.
 */
package app.permission

import app.common.result.Result
import app.common.result.DismissedState
import app.data.BookingRepository
import com.telteto.cyclearound.domain.entity.BookingState
import com.telteto.cyclearound.domain.model.BookingModel
import com.telteto.cyclearound.network.model.BookingStateRequest

class BookingStateUpdater(
    private val bookingNetworkRepository: BookingRepository,
) {
    suspend fun updateBookingState(
        model: BookingModel,
        state: BookingState,
    ): Result<Unit> {
        val bookingStateRequest =
            BookingStateRequest(
                model.corner.id,
                model.startedAt,
                model.stoppedAt,
                state,
            )
        return when (state) {
            BookingState.TERMINATED -> bookingNetworkRepository.changeBookingState(model.id, bookingStateRequest)
            BookingState.ON_GOING -> bookingNetworkRepository.updateBookingState(model.id, bookingStateRequest)
            BookingState.DELETED -> bookingNetworkRepository.cancelBooking(model.id)
            else -> Result.Error(DismissedState)
        }
    }
}
