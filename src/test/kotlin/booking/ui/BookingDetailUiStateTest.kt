/*
 * Checks BookingDetailUiState.bookingDuration on BookingModel.sample() copies with status and
 * timestamps overridden: zero for the default state and for a PLANNED booking, and the check-in to
 * check-out span for a TERMINATED one.
 */
package booking.ui

import com.telteto.cyclearound.domain.entity.BookingState
import com.telteto.cyclearound.domain.model.BookingModel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The detail state's duration: none before check-in (the default state and planned bookings),
 * check-in to check-out once the bike has been taken.
 */
class BookingDetailUiStateTest {

    @Test
    fun defaultStateAndPlannedBookingHaveNoDuration() {
        assertEquals(Duration.ZERO, BookingDetailUiState().bookingDuration)
        // This booking has a two-hour start-to-stop window, yet zero is expected, so the planned
        // window alone never yields a duration.
        val planned = BookingModel.sample().copy(
            status = BookingState.PLANNED,
            startedAt = "2026-12-16T10:00:00Z",
            stoppedAt = "2026-12-16T12:00:00Z"
        )
        assertEquals(Duration.ZERO, BookingDetailUiState(booking = planned).bookingDuration)
    }

    @Test
    fun terminatedBookingLastsFromCheckInToCheckOut() {
        val terminated = BookingModel.sample().copy(
            status = BookingState.TERMINATED,
            startedAt = "2026-12-16T10:00:00Z",
            stoppedAt = "2026-12-16T12:00:00Z",
            checkInAt = "2026-12-16T10:05:00Z",
            checkOutAt = "2026-12-16T11:35:00.000Z"
        )
        // Check-in 10:05 to check-out 11:35 gives 90 minutes; the check-out carries milliseconds
        // and the check-in does not, so both timestamp shapes must parse.
        assertEquals(Duration.ofMinutes(90), BookingDetailUiState(booking = terminated).bookingDuration)
    }
}
