/*
 * Holds the two required settings sent as JSON, each key fixed by its @Json name.
 */
package com.telteto.cyclearound.network.model

import com.telteto.cyclearound.domain.model.MeasurementSystem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserSettingsRequest(
    @Json(name = "notifications") val notifications: Boolean,
    @Json(name = "measurementSystem") val measurementSystem: MeasurementSystem
)
