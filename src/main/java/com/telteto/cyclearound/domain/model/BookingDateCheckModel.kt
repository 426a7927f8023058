/*
 * Holds the cost and the count of available bikes for a checked booking.
 */
package com.telteto.cyclearound.domain.model

data class BookingDateCheckModel(
    val cost: Double,
    val availableBikes: Int,
)
