/*
 * Picks one of two callbacks on each invoke. onSelect receives the corner model when it is
 * present, and otherwise onMissing runs, so exactly one of them is called per invocation.
 */
package com.telteto.cyclearound.screen.profile.detail

import com.telteto.cyclearound.domain.model.CornerModel

internal class DetailProfileScreenProfilePagesLambda3(
    private val model: CornerModel?,
    private val onMissing: Function0<Unit>,
    private val onSelect: Function1<CornerModel, Unit>
) : Function0<Unit> {
    override operator fun invoke() {
        val model = this.model
        if (model != null) {
            this.onSelect.invoke(model)
            return
        }
        this.onMissing()
    }
}
