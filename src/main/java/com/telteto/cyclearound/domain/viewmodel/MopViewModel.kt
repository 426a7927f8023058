/*
 * Holds the newest mop value from the repository's flow and shows it as LiveData, with fetchMop to
 * start a repository load.
 */
package com.telteto.cyclearound.domain.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.data.MopRepository
import com.telteto.cyclearound.domain.model.MopModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class MopViewModel(private val mopNetworkRepository: MopRepository) : ViewModel() {
    /**
     * Null until the flow first emits.
     */
    val mopState = MutableStateFlow<MopModel?>(null)
    val mop: LiveData<MopModel?> = mopState.asLiveData()

    init {
        viewModelScope.launch {
            mopNetworkRepository.getMopsFlow()
                .collect { value ->
                    mopState.value = value
                }
        }
    }

    /**
     * Drops the result of getMops, so mopState changes only through the flow collected in init.
     * Each call launches its own coroutine.
     */
    fun fetchMop() {
        viewModelScope.launch {
            mopNetworkRepository.getMops()
        }
    }
}
