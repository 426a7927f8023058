/*
 * Carries the minimum and maximum booking days, optional pick-up and drop-off hours, and per-day
 * bike availabilities.
 */
package com.telteto.cyclearound.domain.model

data class BookingAvailableModel(
    val maxBookingDays: Double,
    val minPickUpHour: String?,
    val maxDropOffHour: String?,
    val minBookingDays: Double,
    val bikeAvailabilities: List<BikeAvailability>,
)
