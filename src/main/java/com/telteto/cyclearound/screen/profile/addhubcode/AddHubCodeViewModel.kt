/*
 * Drives a screen where a user enters a hub code, accepts that hub's terms and confirms, keeping
 * all screen data in one CompleteProfileState flow that is also exposed as LiveData. On creation
 * it loads the user and copies any user with an id into the state. validateHubCode looks the code
 * up through HubRepository and stores the found hub, after which refreshConfirmEnabled recomputes
 * whether confirming is allowed. onConfirmClicked saves the user and only then calls sendHubs to
 * save the hub ids; results reach the screen as one-off events.
 */
package com.telteto.cyclearound.screen.profile.addhubcode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.common.result.Event
import app.common.result.Result
import app.data.HubRepository
import app.data.UserRepository
import logging.Logger
import app.profile.AddHubCodeEvent
import app.profile.CompleteProfileState
import app.profile.DismissEvent
import app.profile.ShowCornerChoiceEvent
import app.profile.ShowErrorEvent
import com.telteto.cyclearound.domain.model.UserModel.Companion.hasId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AddHubCodeViewModel(
    private val userRepository: UserRepository,
    private val hubRepository: HubRepository
) : ViewModel() {

    val uiState: MutableStateFlow<CompleteProfileState> = MutableStateFlow(CompleteProfileState())
    /**
     * Same state as uiState, for observers that use LiveData; it collects the flow only while it
     * has an active observer.
     */
    val uiStateLive = uiState.asLiveData()

    /**
     * Each one-off outcome for the screen (dismiss, error, corner choice) is wrapped in Event;
     * values are set from viewModelScope, which runs on the main thread as setting a LiveData
     * value requires.
     */
    private val mutableEvents: MutableLiveData<Event<AddHubCodeEvent>> = MutableLiveData()
    val events: LiveData<Event<AddHubCodeEvent>> get() = mutableEvents

    init {
        viewModelScope.launch {
            userRepository.getUser()
            userRepository.getUserFlow().collectLatest { userModel ->
                val userFound = userModel.hasId
                // Users without an id are ignored, so the state keeps whatever user it already
                // held.
                if (userFound) {
                    uiState.update { it.copy(user = userModel) }
                }
            }
            refreshConfirmEnabled()
        }
    }

    /**
     * Confirm is enabled only when the terms are accepted and at least one valid hub is held; for
     * example, accepted terms with an empty hub list gives false.
     */
    fun refreshConfirmEnabled() {
        uiState.update { currentState ->
            // Reads the latest state on every retry of the update
            val state = uiState.value
            currentState.copy(
                isConfirmEnabled = state.isTncAccepted && state.userValidHubs.isNotEmpty()
            )
        }
    }

    fun validateHubCode() {
        viewModelScope.launch {
            val state = uiState.value

            // The lookup is skipped for an empty code or for one already held, compared ignoring
            // case, so "ab12" is not fetched again when "AB12" is stored.
            val shouldAddHub =
                state.userCurrentHubCode.isNotEmpty() && state.userValidHubs.none { it.hubCode.equals(state.userCurrentHubCode, ignoreCase = true) }

            if (!shouldAddHub) {
                return@launch
            }

            val hubCode = uiState.value.userCurrentHubCode

            when (val result = hubRepository.getHub(hubCode)) {

                is Result.Success -> {
                    val hub = result.value
                    // The found hub replaces any earlier list rather than being appended, so
                    // exactly one hub is held after a successful lookup, and its terms are then
                    // offered for confirmation.
                    uiState.update { currentState ->
                        currentState.copy(
                            showHubCodeError = false,
                            userValidHubs = listOf(hub),
                            hubTnc = hub.tnc,
                            shouldShowTncConfirmation = true
                        )
                    }
                }

                is Result.Error -> {
                    uiState.update { currentState ->
                        currentState.copy(showHubCodeError = true, shouldShowTncConfirmation = false)
                    }
                }
            }
            // The dismiss event is sent after both success and failure, once the confirm flag
            // reflects the new hub list.
            refreshConfirmEnabled()
            mutableEvents.value = Event(DismissEvent)
        }
    }

    fun onConfirmClicked() {
        viewModelScope.launch {
            val userToUpdate = uiState.value.user
            val result = userRepository.updateUser(userToUpdate)
            // Hubs are saved only after the user update succeeds, so a failed update leaves the
            // hubs unsaved and shows an error instead.
            if (result is Result.Success) {
                sendHubs()
            } else {
                uiState.update { currentState ->
                    currentState.copy(isLoading = false)
                }
                Logger.log(">>> Add hub code errors")
                mutableEvents.value = Event(ShowErrorEvent)
            }
        }
    }

    fun sendHubs() {
        viewModelScope.launch {
            // Only the hub ids are passed to the repository.
            val hubs = uiState.value.userValidHubs.map { it.id }

            when (hubRepository.saveHubs(hubs)) {
                is Result.Success -> {
                    uiState.update { currentState ->
                        currentState.copy(isLoading = false)
                    }
                    // A successful save moves the screen on to choosing a corner.
                    mutableEvents.value = Event(ShowCornerChoiceEvent)
                }

                is Result.Error -> {
                    // On failure loading is cleared and an error event is sent.
                    uiState.update { currentState ->
                        currentState.copy(isLoading = false)
                    }
                    Logger.log(">>> Save hubs errors")
                    mutableEvents.value = Event(ShowErrorEvent)
                }
            }
        }
    }
}
