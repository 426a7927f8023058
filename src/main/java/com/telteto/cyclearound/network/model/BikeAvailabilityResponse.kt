package com.telteto.cyclearound.network.model

import com.telteto.cyclearound.domain.model.AvailabilityLevel
import java.time.LocalDate
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response format for bike availability per date.
 */
@JsonClass(generateAdapter = true)
data class BikeAvailabilityResponse(
    @Json(name = "date") val date: LocalDate,
    @Json(name = "availabilityLevel") val availabilityLevel: AvailabilityLevel,
    @Json(name = "closingDay") val isClosingDay: Boolean = false
)
