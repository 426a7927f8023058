package com.telteto.cyclearound.screen.profile.edit.password

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.common.result.Event
import app.common.result.Result2
import editpassword.EditPasswordEvent
import editpassword.EditPasswordUiState
import editpassword.PasswordChangeFailed
import editpassword.PasswordChanged
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.data.UserRepository

class EditPasswordViewModel(
	private val userRepository: UserRepository
) : ViewModel() {

	/**
	 * Single source of UI state. uiState exposes it to the screen as LiveData.
	 */
	private val stateFlow = MutableStateFlow(EditPasswordUiState())

	val uiState: LiveData<EditPasswordUiState> = stateFlow.asLiveData()

	private val _events = MutableLiveData<Event<EditPasswordEvent>>()
	val events: MutableLiveData<Event<EditPasswordEvent>> = _events

	fun onConfirmClick() {
		viewModelScope.launch {
			// Sends whatever password the state holds at the moment of the click.
			val result = userRepository.changePassword(stateFlow.value.password)

			when (result) {
				is Result2.Success -> {
					// Loading is cleared on both outcomes, so the screen always leaves the loader.
					stateFlow.update {
						it.copy(isLoading = false)
					}

					_events.value = Event(
						PasswordChanged
					)
				}

				is Result2.Error -> {
					stateFlow.update {
						it.copy(isLoading = false)
					}

					_events.value = Event(
						PasswordChangeFailed
					)
				}
			}
		}
	}

}
