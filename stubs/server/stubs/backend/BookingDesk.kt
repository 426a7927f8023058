// Stand-in for the app's backend (cycle/main/api/v1), for runs and tests here: the booking rules
// (slot checks, free bikes, cost from the hub's rates, availability per day). Not the real service.
package stubs.backend

import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.YearMonth
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import kotlin.math.asin
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * A refused call: [status] with an `ErrorModel` body whose `exceptionCode` is [code] (one of the
 * codes the app maps, e.g. `NOT_AVAILABLE_BIKES`).
 */
class HttpError(val status: Int, val code: String, message: String) : Exception(message)

private val timeFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")

/**
 * Reads a date-time the app sends: `yyyy-MM-dd'T'HH:mm:ss[.SSS]'Z'` (UTC) or with an offset.
 */
fun parseTime(text: String): LocalDateTime =
    try {
        LocalDateTime.parse(text.removeSuffix("Z"))
    } catch (e: DateTimeParseException) {
        try {
            OffsetDateTime.parse(text).withOffsetSameInstant(ZoneOffset.UTC).toLocalDateTime()
        } catch (e: DateTimeParseException) {
            throw HttpError(400, "INVALID_BOOKING_DATES", "Unreadable date: $text")
        }
    }

/**
 * Writes a UTC date-time as the backend does: `yyyy-MM-dd'T'HH:mm:ss'Z'`.
 */
fun formatTime(time: LocalDateTime): String = time.truncatedTo(ChronoUnit.SECONDS).format(timeFormat)

/**
 * The booking rules of the stand-in, over the bikes and bookings it holds. Bookings that hold a
 * bike are those PLANNED, READY or ON_GOING.
 */
class BookingDesk(
    private val hubs: List<Hub>,
    private val bikes: List<Bike>,
    private val bookings: List<Booking>,
) {
    private val holding = setOf("PLANNED", "READY", "ON_GOING")

    fun hubOfCorner(cornerId: Int): Hub? = hubs.find { hub -> hub.corners.any { it.id == cornerId } }

    /**
     * Checks a slot at a corner against the hub's rules and the user's other bookings, and gives
     * the corner's hub.
     */
    fun checkSlot(cornerId: Int, start: LocalDateTime, stop: LocalDateTime, bookingId: Int?): Hub {
        val hub = hubOfCorner(cornerId) ?: throw HttpError(400, "INVALID_CORNER_ID", "No corner $cornerId")
        if (!stop.isAfter(start)) throw HttpError(400, "BOOKING_WRONG_DATES", "The end is not after the start")
        val days = Duration.between(start, stop).toMinutes() / 1440.0
        if (days < hub.minBookingDays) throw HttpError(400, "BOOKING_MIN_DAYS", "At least ${hub.minBookingDays} days")
        if (days > hub.maxBookingDays) throw HttpError(400, "BOOKING_MAX_DAYS", "At most ${hub.maxBookingDays} days")
        val localStart = toLocal(start, hub)
        val localStop = toLocal(stop, hub)
        if (localStart.dayOfWeek in hub.closingDays || localStop.dayOfWeek in hub.closingDays) {
            throw HttpError(400, "BOOKING_IN_CLOSING_DAYS", "The corner is closed that day")
        }
        val opening = LocalTime.parse(hub.minPickUpHour)..LocalTime.parse(hub.maxDropOffHour)
        if (localStart.toLocalTime() !in opening || localStop.toLocalTime() !in opening) {
            throw HttpError(400, "BOOKING_IN_CLOSING_HOURS", "Open from ${hub.minPickUpHour} to ${hub.maxDropOffHour}")
        }
        if (bookings.any { !it.byOtherUser && it.id != bookingId && holds(it, start, stop) }) {
            throw HttpError(400, "OVERLAPPING_BOOKINGS", "Another booking of yours overlaps")
        }
        return hub
    }

    /**
     * The bikes of a corner, not in maintenance, that no booking (other than [bookingId]) holds
     * during the slot.
     */
    fun freeBikes(cornerId: Int, start: LocalDateTime, stop: LocalDateTime, bookingId: Int?): List<Bike> =
        bikes.filter { bike ->
            bike.cornerId == cornerId && bike.status != "MAINTENANCE" &&
                bookings.none { it.id != bookingId && it.bikeId == bike.id && holds(it, start, stop) }
        }

    /**
     * The cost of a slot from the hub's rates: none for a flat hub; otherwise the cheaper of the
     * hourly rate (within one day) and the day rates, longest first.
     */
    fun cost(hub: Hub, start: LocalDateTime, stop: LocalDateTime): Double {
        if (hub.flat) return 0.0
        val minutes = Duration.between(start, stop).toMinutes()
        val dayRates = hub.rates.filter { it.type == "DAYS" }.sortedByDescending { it.value }
        var byDays: Double? = null
        if (dayRates.isNotEmpty()) {
            var days = ceil(minutes / 1440.0).toInt()
            var total = 0.0
            for (rate in dayRates) {
                while (days >= rate.value) {
                    total += rate.price
                    days -= rate.value
                }
            }
            if (days > 0) total += dayRates.last().price
            byDays = total
        }
        val byHours = hub.rates.findLast { it.type == "HOURS" }
            ?.takeIf { minutes <= 1440 }
            ?.let { ceil(minutes / (60.0 * it.value)) * it.price }
        val cost = listOfNotNull(byDays, byHours).minOrNull() ?: 0.0
        return (cost * 100).roundToLong() / 100.0
    }

    /**
     * Availability of a corner for each day of a month, over the opening hours (in the hub's time
     * zone): HIGH when all its bikes are free, MEDIUM when some are free the whole time, LOW when
     * some are free part of the time; past and closing days are not available.
     */
    fun availability(hub: Hub, cornerId: Int, month: YearMonth, today: LocalDate): List<Map<String, Any?>> {
        val total = bikes.count { it.cornerId == cornerId }
        val zone = ZoneId.of(hub.timezone)
        return (1..month.lengthOfMonth()).map { day ->
            val date = month.atDay(day)
            val closing = date.dayOfWeek in hub.closingDays
            val open = date.atTime(LocalTime.parse(hub.minPickUpHour)).atZone(zone)
                .withZoneSameInstant(ZoneOffset.UTC).toLocalDateTime()
            val close = date.atTime(LocalTime.parse(hub.maxDropOffHour)).atZone(zone)
                .withZoneSameInstant(ZoneOffset.UTC).toLocalDateTime()
            val free = freeBikes(cornerId, open, close, null).size
            val partly = bikes.count { bike ->
                bike.cornerId == cornerId && bike.status != "MAINTENANCE" && bookings.none {
                    it.bikeId == bike.id && it.status in holding && !it.startedAt.isAfter(open) && !it.stoppedAt.isBefore(close)
                }
            }
            val level = when {
                closing || date.isBefore(today) || partly == 0 -> "NOT_AVAILABLE"
                free == total -> "HIGH"
                free > 0 -> "MEDIUM"
                else -> "LOW"
            }
            mapOf("date" to date.toString(), "availabilityLevel" to level, "closingDay" to closing)
        }
    }

    /** Whether the bike's GPS puts it within 100 m of the corner. */
    fun atCorner(bike: Bike, cornerId: Int): Boolean {
        val (latitude, longitude) = bike.position ?: return true
        val corner = hubOfCorner(cornerId)!!.corners.first { it.id == cornerId }
        val dLat = Math.toRadians(latitude - corner.latitude)
        val dLon = Math.toRadians(longitude - corner.longitude)
        val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(latitude)) * cos(Math.toRadians(corner.latitude)) * sin(dLon / 2).pow(2)
        return 2 * 6_371_000 * asin(sqrt(a)) <= 100
    }

    fun toLocal(time: LocalDateTime, hub: Hub): LocalDateTime =
        time.atOffset(ZoneOffset.UTC).atZoneSameInstant(ZoneId.of(hub.timezone)).toLocalDateTime()

    private fun holds(booking: Booking, start: LocalDateTime, stop: LocalDateTime): Boolean =
        booking.status in holding && booking.startedAt.isBefore(stop) && start.isBefore(booking.stoppedAt)
}
