package booking.ui

import com.telteto.cyclearound.domain.model.BookingModel

data class BookingDetailUiState(
    val booking: BookingModel = BookingModel.sample(),
    val isLoading: Boolean = true,
    val isModifyButtonVisible: Boolean = true,
    val estimatedCost: Double = booking.cost,
) {
    /**
     * Body property: computed once per instance and left out of equals, hashCode and copy.
     */
    val bookingDuration = booking.computeDuration(true)
}
