/*
 * Keeps the password-change form state in a single MutableStateFlow, exposed to the UI as
 * LiveData, and reports each change attempt as a one-off event. onPasswordChanged stores the typed
 * password and recomputes every rule flag on each keystroke. onConfirmClick sends whatever
 * password is in the state at that moment to the repository, so a password is only sent if
 * onPasswordChanged was called first. On either result it clears isLoading and then posts an
 * event.
 */
package com.telteto.cyclearound.screen.profile.edit.password

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.common.result.Event
import app.common.result.Result
import editpassword.EditPasswordEvent
import editpassword.EditPasswordUiState
import editpassword.PasswordChangeFailed
import editpassword.PasswordChanged
import com.telteto.cyclearound.domain.model.Password
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.data.UserRepository

class EditPasswordViewModel(
	private val userRepository: UserRepository
) : ViewModel() {

	/**
	 * Internal rather than private, so code in the same module can read or seed the state
	 * directly.
	 */
	internal val stateFlow = MutableStateFlow(EditPasswordUiState())

	/**
	 * The LiveData collects the flow only while it has active observers, and it hands the latest
	 * state to each new observer.
	 */
	val uiState: LiveData<EditPasswordUiState> = stateFlow.asLiveData()

	private val _events = MutableLiveData<Event<EditPasswordEvent>>()
	val events: MutableLiveData<Event<EditPasswordEvent>> = _events

	/**
	 * Checks the typed password against the five rules and keeps it in the state.
	 */
	fun onPasswordChanged(password: Password) {
        stateFlow.update { current ->
            val value = password.value
            // Example: "Abcdefg1" has a length of 8 and contains upper case, lower case and a
            // digit, but no listed symbol, so hasValidCharacters is false.
            val hasMinimumLength = value.length >= 8
            // matches needs the whole string to match, so the surrounding .* turns it into a
            // "contains" check. Because . skips line terminators, a value with a newline fails
            // every regex.
            val hasUpperCase = Regex(".*[A-Z].*").matches(value)
            val hasLowerCase = Regex(".*[a-z].*").matches(value)
            val hasDigit = Regex(".*\\d.*").matches(value)
            // Only the listed symbols count; a space or a bracket such as '[' does not meet this
            // rule.
            val hasSpecialCharacter = Regex(".*[\$&+,:;=?@#|'<>.^*()%!_/\"-].*").matches(value)
            current.copy(
                password = password,
                hasMinimumLength = hasMinimumLength,
                hasUpperCase = hasUpperCase,
                hasLowerCase = hasLowerCase,
                hasDigit = hasDigit,
                hasSpecialCharacter = hasSpecialCharacter,
                // All rules met and no whitespace anywhere in the password
                hasValidCharacters = hasDigit && hasUpperCase && hasLowerCase && hasMinimumLength &&
                    value.none { c -> c.isWhitespace() } && hasSpecialCharacter
            )
        }
	}

	fun onConfirmClick() {
		viewModelScope.launch {
			// Reads the state when the coroutine runs, so it sends the last password stored by
			// onPasswordChanged.
			val result = userRepository.changePassword(stateFlow.value.password)

			when (result) {
				is Result.Success -> {
					stateFlow.update {
						it.copy(isLoading = false)
					}

					// setValue must run on the main thread, which viewModelScope's main dispatcher
					// provides. The state update above is applied before the event is posted.
					_events.value = Event(
						PasswordChanged
					)
				}

				is Result.Error -> {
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
