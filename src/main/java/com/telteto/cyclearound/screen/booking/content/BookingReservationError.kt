/*
 * Lists five booking reservation error cases, from unselected dates to overlapping bookings.
 */
package com.telteto.cyclearound.screen.booking.content

enum class BookingReservationError {
    DATES_NOT_SELECTED,
    BOOKING_MIN_DAYS,
    BOOKING_MAX_DAYS,
    OVERLAPPING_BOOKINGS,
    BOOKING_IN_CLOSING_HOURS
}
