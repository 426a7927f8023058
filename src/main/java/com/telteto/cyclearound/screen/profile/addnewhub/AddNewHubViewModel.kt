/*
 * Holds the screen state for adding a hub to the user's profile and drives it from user and hub
 * repository calls. The state lives in one MutableStateFlow, which is also exposed as LiveData,
 * and one-off outcomes go out as events. Startup copies the repository's user into the state.
 * validateHubCode looks up the typed code and stores the hub that comes back, along with its terms
 * text. Confirming saves the user first, and only if that succeeds does sendHubs save the hub ids.
 */
package com.telteto.cyclearound.screen.profile.addnewhub

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.common.result.Event
import app.common.result.Result
import app.data.HubRepository
import app.data.UserRepository
import app.profile.addhub.CompleteProfileState
import app.profile.addhub.DismissEvent
import app.profile.addhub.HubEvent
import app.profile.addhub.NavigateToCornerChoiceEvent
import app.profile.addhub.ShowHubCodeErrorEvent
import com.telteto.cyclearound.domain.model.HubModel
import com.telteto.cyclearound.domain.model.UserModel.Companion.hasId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AddNewHubViewModel(
    private val userRepository: UserRepository,
    private val hubRepository: HubRepository,
) : ViewModel() {

    /**
     * Both the StateFlow and the LiveData view over it come from this single source, so every
     * update through it reaches both.
     */
    val stateFlow = MutableStateFlow(CompleteProfileState())
    val state: LiveData<CompleteProfileState> = stateFlow.asLiveData()

    private val mutableEvents = MutableLiveData<Event<HubEvent>>()
    val events: LiveData<Event<HubEvent>> = mutableEvents

    init {
        viewModelScope.launch {
            userRepository.getUser()

            userRepository.getUserFlow().collectLatest { user ->
                if (user.hasId) {
                    stateFlow.update { state -> state.copy(user = user) }
                }
            }
            updateHasHubs()
        }
    }

    private fun updateHasHubs() {
        // Confirm is enabled exactly when at least one validated hub is held, for example one
        // after a successful lookup and none before.
        stateFlow.update { state ->
            state.copy(
                isConfirmEnabled = stateFlow.value.userValidHubs.isNotEmpty()
            )
        }
    }

    fun onConfirmClicked() {
        viewModelScope.launch {
            // The user is saved before any hubs, so a failed user save sends the error event and
            // no hub ids are sent.
            when (userRepository.updateUser(stateFlow.value.user)) {
                is Result.Success -> sendHubs()
                is Result.Error -> {
                    stateFlow.update { state -> state.copy(isLoading = false) }
                    mutableEvents.value = Event(ShowHubCodeErrorEvent)
                }
            }
        }
    }

    private fun sendHubs() {
        viewModelScope.launch {
            // Only the ids of the validated hubs are sent, not the full hub models.
            val hubsIds = stateFlow.value.userValidHubs.map { hub -> hub.id }

            when (hubRepository.saveHubs(hubsIds)) {
                is Result.Success -> {
                    stateFlow.update { state -> state.copy(isLoading = false) }
                    mutableEvents.value = Event(NavigateToCornerChoiceEvent)
                }

                is Result.Error -> {
                    // A failed hub save clears loading and sends an error event.
                    stateFlow.update { state -> state.copy(isLoading = false) }
                    mutableEvents.value = Event(ShowHubCodeErrorEvent)
                }
            }
        }
    }

    fun validateHubCode() {
        viewModelScope.launch {
            val currentState = stateFlow.value
            val newHubValue = currentState.userCurrentHubCode

            // Only look up codes that are non-empty and not already added.
            val shouldFetch = if (newHubValue.isNotEmpty()) {
                val isAlreadyValid = currentState.userValidHubs
                    .any { hub -> hub.hubCode.equals(newHubValue, ignoreCase = true) }
                !isAlreadyValid
            } else {
                false
            }

            if (!shouldFetch) return@launch

            when (val result = hubRepository.getHub(stateFlow.value.userCurrentHubCode)) {
                is Result.Success -> {
                    val hub: HubModel = result.value
                    // This replaces the list with the single fetched hub rather than adding to it.
                    // It also locks the code field and asks for the terms confirmation.
                    stateFlow.update { state ->
                        state.copy(
                            canEditHubValue = false,
                            userValidHubs = listOf(hub),
                            hubTnc = hub.tnc,
                            shouldShowTncConfirmation = true,
                        )
                    }
                }

                is Result.Error -> {
                    // A failed lookup leaves the validated hubs as they were and hides the terms
                    // confirmation.
                    stateFlow.update { state ->
                        state.copy(showHubCodeError = true, shouldShowTncConfirmation = false)
                    }
                }
            }
            // This runs after both success and failure, so a dismiss event is sent whenever a
            // lookup was made. Empty or duplicate codes return early and skip it.
            updateHasHubs()
            mutableEvents.value = Event(DismissEvent)
        }
    }
}
