/*
 * Duration split into weeks, days, hours and minutes; each part is null when the JSON omits it or
 * sets it to null.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DurationResponse(@Json(name = "days") val days: Int?,
							@Json(name = "hours") val hours: Int?,
							@Json(name = "minutes") val minutes: Int?,
							@Json(name = "weeks") val weeks: Int?)
