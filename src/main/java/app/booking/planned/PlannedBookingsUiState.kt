/*
 * Planned-bookings screen state where every field has a default, so the empty constructor yields
 * no bookings and no loading.
 */
package app.booking.planned

import com.telteto.cyclearound.domain.model.BookingModel

data class PlannedBookingsUiState(
    val bookings: List<BookingModel> = emptyList(),
    val onGoingBooking: BookingModel? = null,
    val canBookReservations: Boolean = false,
    val hasAccessCode: Boolean = false,
    val isLoading: Boolean = false,
)
