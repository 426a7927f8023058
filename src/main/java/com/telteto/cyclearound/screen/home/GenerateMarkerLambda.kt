package com.telteto.cyclearound.screen.home

import com.telteto.cyclearound.domain.model.Corner
import kotlinx.coroutines.flow.update

private class GenerateMarkerLambda(private val fragment: HomeFragment) :
    (List<Corner>) -> Unit {
    override fun invoke(corners: List<Corner>) {
        // update retries the copy if another writer changes the state meanwhile; only corners are
        // replaced.
        fragment.viewModel.uiState.update {
            it.copy(corners = corners)
        }
    }

}
