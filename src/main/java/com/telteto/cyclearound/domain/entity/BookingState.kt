/*
 * Enumerates booking lifecycle states, each tied to a string resource id that getValueRes exposes
 * for display.
 */
package com.telteto.cyclearound.domain.entity

import androidx.annotation.StringRes
import com.telteto.cyclearound.R

enum class BookingState(@StringRes private val valueRes : Int) {
    ON_GOING(R.string.booking_ongoing),
    READY(R.string.booking_ready),
    PLANNED(R.string.booking_planned),
    TERMINATED(R.string.booking_terminated),
    DELETED(R.string.booking_deleted);

    fun getValueRes() = valueRes
}
