/*
 * Names the two ways a booking can end: pausing it or terminating it.
 */
package com.telteto.cyclearound.screen.ringlock

enum class EndBookingType {
    PAUSE, TERMINATE
}
