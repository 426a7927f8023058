/*
 * Enumerates five booking states for the home screen, from no access code to an ongoing booking.
 */
package com.telteto.cyclearound.domain.entity

enum class BookingHomeState {
    NO_ACCESS_CODE,
    NO_BOOKING,
    PLANNED,
    READY,
    ON_GOING
}
