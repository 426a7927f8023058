package com.telteto.cyclearound.network.model

import com.telteto.cyclearound.domain.model.AvailabilityLevel
import java.time.LocalDate
import com.squareup.moshi.Json as f_2
import com.squareup.moshi.JsonClass as j_2

/**
 * Response format for bike availability per date.
 */
@j_2(generateAdapter = true)
data class BikeAvailabilityResponse(
    @f_2(name = "date") val date: LocalDate,
    @f_2(name = "availabilityLevel") val availabilityLevel: AvailabilityLevel,
    @f_2(name = "closingDay") val isClosingDay: Boolean = false
)
