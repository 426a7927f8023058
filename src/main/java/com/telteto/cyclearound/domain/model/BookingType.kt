/*
 * Distinguishes the two ways a booked bike is secured.
 */
package com.telteto.cyclearound.domain.model

enum class BookingType {
    LOCKER,
    RING_LOCK
}
