package booking.ui

import com.telteto.cyclearound.domain.model.BookingModel
import java.time.Duration

data class BookingDetailUiState(
    val booking: BookingModel = BookingModel.sample(),
    val isLoading: Boolean = true,
    val isModifyButtonVisible: Boolean = true,
    val estimatedCost: Double = booking.cost,
) {
    /**
     * Body property: computed once per instance and left out of equals, hashCode and copy. Zero
     * until checked in (no check-in time to measure from yet).
     */
    val bookingDuration: Duration =
        if (booking.checkInAt.isEmpty()) Duration.ZERO else booking.computeDuration(true)
}
