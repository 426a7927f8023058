/*
 * Calls onSelect exactly once per invoke, passing the model's type, or MopType.UNKNOWN when the
 * model is null.
 */
package com.telteto.cyclearound.screen.profile.detail

import com.telteto.cyclearound.domain.model.MopModel
import com.telteto.cyclearound.domain.model.MopType

internal class DetailProfileScreenProfilePagesLambda5(
    private val onSelect: Function1<MopType, Unit>,
    private val model: MopModel?
) : Function0<Unit> {
    override operator fun invoke() {
        this.onSelect.invoke(this.model?.type ?: MopType.UNKNOWN)
    }
}
