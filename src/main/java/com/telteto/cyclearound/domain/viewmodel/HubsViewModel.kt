/*
 * Keeps the newest hub list from the repository's flow and shows it to observers as LiveData,
 * collecting from creation until viewModelScope is cancelled.
 */
package com.telteto.cyclearound.domain.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.data.HubRepository
import com.telteto.cyclearound.domain.model.HubModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class HubsViewModel(private val hubNetworkRepository: HubRepository) : ViewModel() {
    /**
     * Starts empty, so observers see an empty list until the flow first emits.
     */
    val hubsState = MutableStateFlow<List<HubModel>>(emptyList())
    val hubs: LiveData<List<HubModel>> = hubsState.asLiveData()

    init {
        viewModelScope.launch {
            hubNetworkRepository.getHubsFlow()
                .collect { newHubs ->
                    hubsState.value = newHubs
                }
        }
    }
}
