/*
 * Another () -> Unit object whose invocation navigates the fragment up.
 */
package com.telteto.cyclearound.screen.booking.detail

import com.telteto.cyclearound.utils.extension.navigateUp

class BookingDetailNavigateUpRetry(private val fragment: BookingDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.navigateUp()
    }
}
