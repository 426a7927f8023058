/*
 * Translates booking error code strings into failure values from the shared result package, with
 * one table each for unlock, rent, booking rules and all booking errors. A lookup with get yields
 * null for any code not listed, and keys match exactly and case-sensitively. JvmName exposes these
 * top-level values to Java as static members of BookingModelKt.
 */
@file:JvmName("BookingModelKt")

package com.telteto.cyclearound.domain.model

import app.common.result.CertificateFailure
import app.common.result.ConflictFailure
import app.common.result.DuplicateFailure
import app.common.result.ForbiddenFailure
import app.common.result.GatewayFailure
import app.common.result.GoneFailure
import app.common.result.LockedFailure
import app.common.result.MaintenanceFailure
import app.common.result.NetworkFailure
import app.common.result.OfflineFailure
import app.common.result.ParseFailure
import app.common.result.PaymentFailure
import app.common.result.ReadyState
import app.common.result.ServerFailure
import app.common.result.TimeoutFailure
import app.common.result.UnauthorizedFailure
import app.common.result.UnknownFailure
import app.common.result.UnprocessableFailure
import app.common.result.ValidationFailure

/**
 * BIKE_TOO_FAR maps to TimeoutFailure here and in rentErrors alike.
 */
val unlockErrors = mapOf(
    "BIKE_TOO_FAR" to TimeoutFailure,
    "GPS_DEVICE_ISSUE" to ReadyState,
)

/**
 * NOT_AVAILABLE_BIKES gives UnauthorizedFailure here but ForbiddenFailure in allBookingErrors, so
 * which table is used decides the result.
 */
val rentErrors = mapOf(
    "BIKE_TOO_FAR" to TimeoutFailure,
    "NOT_AVAILABLE_BIKES" to UnauthorizedFailure
)

/**
 * Each entry here also appears in allBookingErrors with the same failure.
 */
val bookingRuleErrors = mapOf(
    "BOOKING_MIN_DAYS" to LockedFailure,
    "BOOKING_MAX_DAYS" to PaymentFailure,
    "OVERLAPPING_BOOKINGS" to ParseFailure,
    "BOOKING_IN_CLOSING_HOURS" to UnknownFailure
)

/**
 * Sixteen distinct keys in alphabetical order; mapOf keeps the last pair for a repeated key, so a
 * duplicate would silently replace the earlier one.
 */
val allBookingErrors = mapOf(
    "BOOKING_ALL_BOOKED_BIKE" to ConflictFailure,
    "BOOKING_BIKES_IN_MAINTENANCE" to ValidationFailure,
    "BOOKING_IN_CLOSING_DAYS" to OfflineFailure,
    "BOOKING_IN_CLOSING_HOURS" to UnknownFailure,
    "BOOKING_IN_CLOSING_WEEKEND" to MaintenanceFailure,
    "BOOKING_IN_MAINTENANCE_DAYS" to GoneFailure,
    "BOOKING_MAX_DAYS" to PaymentFailure,
    "BOOKING_MIN_DAYS" to LockedFailure,
    "BOOKING_WRONG_DATES" to CertificateFailure,
    "INVALID_BOOKING_DATES" to DuplicateFailure,
    "INVALID_CORNER_ID" to GatewayFailure,
    "INVALID_STATUS_FLOW" to UnprocessableFailure,
    "MAX_BOOKINGS_MONTH" to NetworkFailure,
    "NOT_AVAILABLE_BIKES" to ForbiddenFailure,
    "OPERATION_NOT_EXECUTABLE" to ServerFailure,
    "OVERLAPPING_BOOKINGS" to ParseFailure,
)
