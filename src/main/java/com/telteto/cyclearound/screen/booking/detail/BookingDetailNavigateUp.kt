/*
 * Wraps the fragment's navigateUp as a () -> Unit function object for callers.
 */
package com.telteto.cyclearound.screen.booking.detail

import com.telteto.cyclearound.utils.extension.navigateUp

class BookingDetailNavigateUp(private val fragment: BookingDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.navigateUp()
    }
}
