/*
 * Holds the booking screen's immutable state: chosen corner and hub, date range, hour window,
 * payment and billing flags, cost and loading flags, with defaults for a booking not yet created.
 * Derived values come from the fields alone: duration and isBlocked both build a BookingModel
 * through toBookingModel, and getOperatingHours turns the optional pick-up and drop-off times into
 * whole hours. Updates go through copy, which builds a new instance and so recomputes duration.
 */
package booking.content.base

import com.telteto.cyclearound.domain.entity.BookingState
import com.telteto.cyclearound.domain.model.BikeModel
import com.telteto.cyclearound.domain.model.BookingAvailableModel
import com.telteto.cyclearound.domain.model.BookingModel
import com.telteto.cyclearound.domain.model.BookingType
import com.telteto.cyclearound.domain.model.CornerModel
import com.telteto.cyclearound.domain.model.HubModel
import com.telteto.cyclearound.domain.model.MopModel
import com.telteto.cyclearound.domain.model.MopType
import com.telteto.cyclearound.screen.booking.content.BookingReservationError

import app.common.result.DateSelection
import app.config.AppConfig

import java.time.Duration
import java.time.format.DateTimeFormatter
import java.util.TimeZone

data class BookingContentUiState(
    val stepIndicatorSize: Int = 0,
    val idBooking: Int = -1,
    val isLoading: Boolean = false,
    val selectedCorner: CornerModel = CornerModel.sample(),
    val selectedHub: HubModel? = null,
    val cornerAvailability: BookingAvailableModel? = null,
    // State for the bikes
    val availableBikes: Int = 0,
    // Hour information
    val bookingStartedAt: String = "09:00",
    val bookingStoppedAt: String = "18:00",
    val minPickUpHour: String? = null,
    val maxDropOffHour: String? = null,
    // Date information
    val dateSelection: DateSelection = DateSelection(null, null),
    val bookingState: BookingState = BookingState.PLANNED,
    val hasBillingInfo: Boolean = false,
    val needPaymentMethod: Boolean = false,
    val needBillingInfo: Boolean = false,
    val mopType: MopType = MopType.UNKNOWN,
    val mop: MopModel? = null,
    // Cost information
    val estimatedCost: Double = 0.0,
    val billingInfo: Pair<String, String>? = null,
    val isWaitingForActivation: Boolean = false,
    val bookingCheckError: BookingReservationError? = null,
    val isLoadingBikes: Boolean = false,
    val hubs: List<HubModel> = emptyList(),
) {
    // Computed properties; zero until both dates are chosen (no timestamps to measure yet)
    val duration: Duration =
        if (dateSelection.startDate == null || dateSelection.endDate == null) Duration.ZERO
        else toBookingModel().computeDuration(false)

    // Utility functions
    fun toBookingModel(): BookingModel {
        // The type is fixed to LOCKER whatever the state holds.
        val type = BookingType.LOCKER
        val bookingStart = this.bookingStartedAt
        val bookingStop = this.bookingStoppedAt
        val startDate = this.dateSelection.startDate
        val endDate = this.dateSelection.endDate
        val timezone = this.selectedCorner.timezone

        // Joins the start date with the bookingStartedAt hour in the selected corner's timezone,
        // giving an empty string when no start date is chosen.
        val startTime = startDate?.let {
            AppConfig.formatDate(it, bookingStart, TimeZone.getTimeZone(timezone))
        }.orEmpty()

        val endTime = endDate?.let {
            AppConfig.formatDate(it, bookingStop, TimeZone.getTimeZone(timezone))
        }.orEmpty()

        // Dates are rendered as two-digit day, two-digit month and four-digit year separated by
        // slashes, or empty when unset.
        val checkInDate = startDate?.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")).orEmpty()
        val checkOutDate = endDate?.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")).orEmpty()
        // Only id, dates, status, corner and cost come from this state. Bike, pin, ratings and
        // durationDays are placeholders, so callers must not read them from this model.
        return BookingModel(
            type = type,
            id = this.idBooking,
            startedAt = startTime,
            stoppedAt = endTime,
            checkInAt = checkInDate,
            checkOutAt = checkOutDate,
            status = this.bookingState,
            bike = BikeModel.empty(),
            bikeRating = 0,
            pin = "",
            corner = this.selectedCorner,
            rating = 0,
            cost = this.estimatedCost,
            durationDays = 0,
            bikeAlreadyReassigned = false
        )
    }

    /**
     * Takes the hour before the first colon of each optional time, falling back to 9 and 18. An
     * end hour not strictly after the start becomes 23. For example, "10:30" and "08:00" give (10,
     * 23), and "07:00" and "20:00" give (7, 20). A non-numeric hour makes toInt throw
     * NumberFormatException.
     */
    fun getOperatingHours(): Pair<Int, Int> {
        val minHour = this.minPickUpHour?.split(":")?.get(0)?.toInt() ?: 9
        val maxHour = this.maxDropOffHour?.split(":")?.get(0)?.toInt() ?: 18
        val start = minHour
        val endHour = maxHour
        val end = if (endHour > start) endHour else null
        return Pair(start, end ?: 23)
    }

    /**
     * Returns true when there is no booking id yet (-1), when the selected corner has isFlat equal
     * to false, or when the estimated cost is above zero. The corner comes straight from
     * selectedCorner through toBookingModel.
     */
    fun isBlocked(): Boolean {
        return this.idBooking == -1 ||
            this.toBookingModel().corner.isFlat == false ||
            this.estimatedCost > 0.0
    }
}
