/*
 * Holds one booking with timestamps kept as strings. It measures elapsed time by parsing them with
 * the dates helpers into LocalDateTime values, and a companion builds a fixed sample.
 */
package com.telteto.cyclearound.domain.model

import com.telteto.cyclearound.domain.entity.BookingState
import dates.toDate
import dates.toLocalDateTime
import java.time.Duration
import java.time.LocalDateTime

/**
 * Model of Booking
 */
data class BookingModel(
    val type: BookingType,
    val id: Int,
    val startedAt: String,
    val stoppedAt: String,
    val checkInAt: String,
    val checkOutAt: String,
    val status: BookingState,
    val bike: BikeModel,
    val bikeRating: Int,
    val pin: String,
    val corner: CornerModel,
    val rating: Int,
    val cost: Double,
    val durationDays: Int,
    val bikeAlreadyReassigned: Boolean
) {

    /**
     * Duration from check-in to check-out (or now, while not checked out) when [finished],
     * otherwise from start to stop.
     */
    fun computeDuration(finished: Boolean): Duration {
        val endingDate = if (finished) checkInAt else startedAt
        // Parsed before the branch, but it is the end point only when not finished.
        val startTime = stoppedAt.toDate().toLocalDateTime()
        val endTime = if (finished) {
            // An empty check-out means the interval runs to now; e.g. check-in 09:00 and now 11:30
            // give 2h30m.
            if (checkOutAt.isNotEmpty()) {
                checkOutAt.toDate().toLocalDateTime()
            } else {
                LocalDateTime.now()
            }
        } else {
            startTime
        }
        val endLocalTime = endingDate.toDate().toLocalDateTime()
        // Duration.between keeps the sign, so an end before the start gives a negative duration;
        // e.g. start 10:00, stop 10:45 give PT45M.
        return Duration.between(endLocalTime, endTime)
    }

    companion object {
        /**
         * Builds a booking with id -1, empty timestamps, DELETED state, an empty bike and the
         * sample corner.
         */
        fun sample(): BookingModel {
            return BookingModel(
                BookingType.LOCKER, -1, "", "", "", "",
                BookingState.DELETED, BikeModel.empty(), -1, "", CornerModel.sample(), -1,
                0.0, 0, false
            )
        }
    }
}
