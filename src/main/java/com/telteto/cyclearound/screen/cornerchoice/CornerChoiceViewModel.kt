/*
 * Loads the corners of all hubs once, at creation, and saves the chosen corner as favourite on
 * request. Screen state lives in one MutableStateFlow exposed both as LiveData and as the flow
 * itself, while errors and navigation go out as Event values on a separate LiveData. Navigation
 * arguments decide the starting selection, the edit mode and which event follows a successful
 * save.
 */
package com.telteto.cyclearound.screen.cornerchoice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.common.result.Event
import app.common.result.Result
import app.data.HubRepository
import com.telteto.cyclearound.domain.model.CornerModel
import com.telteto.cyclearound.utils.extension.navArgs
import cornerchoice.CornerChoiceEvent
import cornerchoice.CornerChoiceFragmentArgs
import cornerchoice.CornerChoiceUiState
import cornerchoice.CornerEditEvent
import cornerchoice.NavigateToMainEvent
import cornerchoice.ShowErrorEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel that loads the corners of all hubs and saves the corner chosen by the user
 */
class CornerChoiceViewModel(
    private val hubRepository: HubRepository,
    savedStateHandle: SavedStateHandle
) :
    ViewModel() {

    private val _uiState: MutableStateFlow<CornerChoiceUiState> =
        MutableStateFlow(CornerChoiceUiState())
    val uiState = _uiState.asLiveData()
    /**
     * Unlike uiState, this hands out the mutable flow, so holders can update screen state
     * directly.
     */
    val state get() = _uiState

    private val _events: MutableLiveData<Event<CornerChoiceEvent>> = MutableLiveData()
    val events: LiveData<Event<CornerChoiceEvent>> = _events

    /**
     * Both navigation arguments are read lazily on first access, which happens in init, and either
     * may be null.
     */
    private val selectedCornerId by lazy { savedStateHandle.navArgs<CornerChoiceFragmentArgs>().value.selectedCornerId }
    private val isEditMode by lazy { savedStateHandle.navArgs<CornerChoiceFragmentArgs>().value.isEditMode }

    init {
        _uiState.update {
            it.copy(isLoading = true, isEditMode = isEditMode ?: false)
        }
        viewModelScope.launch {
            when (val responseHubs = hubRepository.getHubs()) {
                is Result.Success -> {
                    // Corners are flattened in hub order; hubs holding corners [1, 2] and [3] give
                    // [1, 2, 3].
                    val corners: ArrayList<CornerModel> = arrayListOf()
                    responseHubs.value.forEach {
                        corners.addAll(it.corners)
                    }
                    _uiState.update {
                        // A preselected corner overrides the current selection, and confirm starts
                        // enabled only when one was preselected in edit mode.
                        it.copy(
                            corners = corners,
                            selectedId = selectedCornerId ?: it.selectedId,
                            isConfirmEnabled = (selectedCornerId != null && isEditMode == true),
                            isLoading = false,
                        )
                    }
                }

                is Result.Error -> {
                    _uiState.update {
                        it.copy(isLoading = false)
                    }
                    // Assigning value directly works because viewModelScope runs on the main
                    // dispatcher.
                    _events.value = Event(ShowErrorEvent)
                }
            }
        }
    }

    fun confirmCorner() {
        viewModelScope.launch {
            // Without a selection -1 (no corner) goes to the backend, which rejects it.
            val selectedHub = _uiState.value.selectedId
            when (hubRepository.setFavoriteCorner(selectedHub ?: -1)) {
                is Result.Success -> {
                    _uiState.update {
                        it.copy(isLoading = false)
                    }
                    if (isEditMode == true) {
                        val selectedId = _uiState.value.selectedId
                        // The name is looked up by id in the loaded corners; an unknown id sends
                        // the edit event with null.
                        val cornerName =
                            _uiState.value.corners.find { it.id == selectedId }?.name
                        _events.value = Event(CornerEditEvent(cornerName))
                    } else {
                        _events.value = Event(NavigateToMainEvent)
                    }

                }

                is Result.Error -> {
                    _uiState.update {
                        it.copy(isLoading = false)
                    }
                    _events.value = Event(ShowErrorEvent)
                }
            }
        }
    }
}
