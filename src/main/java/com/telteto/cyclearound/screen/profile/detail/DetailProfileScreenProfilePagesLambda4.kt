/*
 * Calls onSelect with the booking model only when one is present. A null model makes invoke do
 * nothing, since there is no fallback callback.
 */
package com.telteto.cyclearound.screen.profile.detail

import com.telteto.cyclearound.domain.model.BookingModel

internal class DetailProfileScreenProfilePagesLambda4(
    private val model: BookingModel?,
    private val onSelect: Function1<BookingModel, Unit>
) : Function0<Unit> {
    override operator fun invoke() {
        val model = this.model
        if (model != null) {
            this.onSelect.invoke(model)
        }
    }
}
