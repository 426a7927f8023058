/*
 * Models one booking as returned by the server: nested bike, corner, duration and user objects,
 * timestamp strings, cost, ratings, pin, several flags and a BookingState status. Every property
 * is nullable, so Moshi's generated adapter accepts a body that is missing any key.
 */
package com.telteto.cyclearound.network.model

import com.telteto.cyclearound.domain.entity.BookingState
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Two properties use Kotlin names that differ from their JSON keys: "bike" fills bikeResponse and
 * "duration" fills durationResponse.
 */
@JsonClass(generateAdapter = true)
data class BookingResponse(
    @Json(name = "bike")
    val bikeResponse: BikeResponse?,
    @Json(name = "bikeRating")
    val bikeRating: Int?,
    @Json(name = "checkInAt")
    val checkInAt: String?,
    @Json(name = "checkOutAt")
    val checkOutAt: String?,
    @Json(name = "corner")
    val corner: CornerResponse?,
    @Json(name = "cost")
    val cost: Double?,
    @Json(name = "duration")
    val durationResponse: DurationResponse?,
    @Json(name = "extraTime")
    val extraTime: Boolean?,
    @Json(name = "id")
    val id: Int?,
    @Json(name = "noShow")
    val noShow: Boolean?,
    @Json(name = "pin")
    val pin: String?,
    @Json(name = "rating")
    val rating: Int?,
    @Json(name = "startedAt")
    val startedAt: String?,
    @Json(name = "status")
    val status: BookingState?,
    @Json(name = "stoppedAt")
    val stoppedAt: String?,
    @Json(name = "user")
    val user: UserResponse?,
    @Json(name = "bikeAlreadyReassigned")
    val bikeAlreadyReassigned: Boolean?,
)
