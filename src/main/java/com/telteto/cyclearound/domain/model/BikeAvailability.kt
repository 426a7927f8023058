/*
 * Pairs one calendar date with its availability level and a flag for whether that day is a closing
 * day.
 */
package com.telteto.cyclearound.domain.model

import java.time.LocalDate

data class BikeAvailability(
    val date: LocalDate,
    val availabilityLevel: AvailabilityLevel,
    val isClosingDay: Boolean,
)
