/*
 * Holds the consent screen's state in a StateFlow that is also exposed as LiveData. It copies each
 * hub list from the hub repository into that state through a collection that starts at
 * construction and ends with viewModelScope.
 */
package com.telteto.cyclearound.screen.profile.edit.consents

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.common.result.Event
import app.data.HubRepository
import app.data.UserRepository
import consents.ConsentEvent
import consents.EditConsentsState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EditConsentsViewModel(
    val userRepository: UserRepository,
    private val hubRepository: HubRepository
) : ViewModel() {
    val state = MutableStateFlow(EditConsentsState())
    val stateLiveData = state.asLiveData()

    /**
     * The events getter returns this same object typed as read-only LiveData.
     */
    val mutableEvents = MutableLiveData<Event<ConsentEvent>>()
    val events: LiveData<Event<ConsentEvent>>
        get() = mutableEvents

    init {
        viewModelScope.launch {
            hubRepository.getHubsFlow().collect { data ->
                state.update { it.copy(hubs = data) }
            }
        }
    }
}
