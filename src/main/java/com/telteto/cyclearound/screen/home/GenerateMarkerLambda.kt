/*
 * Function object that replaces the corners in the fragment's view model UI state with the given
 * list, keeping every other field.
 */
package com.telteto.cyclearound.screen.home

import com.telteto.cyclearound.domain.model.CornerModel
import kotlinx.coroutines.flow.update

internal class GenerateMarkerLambda(private val fragment: HomeFragment) :
    (List<CornerModel>) -> Unit {
    override fun invoke(corners: List<CornerModel>) {
        fragment.viewModel.uiState.update {
            it.copy(corners = corners)
        }
    }

}
