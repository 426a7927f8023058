/*
 * Pairs a distance and a duration, each a ValueUnitResponse; JSON must supply both as non-null.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GlobalMetricsResponse(@Json(name = "distance") val distance: ValueUnitResponse,
								 @Json(name = "duration") val duration: ValueUnitResponse)
