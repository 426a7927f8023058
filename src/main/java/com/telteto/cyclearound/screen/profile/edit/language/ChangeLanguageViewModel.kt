/*
 * Loads which languages the user may pick and which one is active, and saves the chosen language
 * to the user record. The init block starts two coroutines: one fetches user fields from the
 * repository and fills languageItems, the other keeps selectedLanguage in step with the language
 * handler's flow. Screens read uiState or its LiveData copy for display and observe eventsView for
 * the Success or Error outcome of loading and saving.
 */
package com.telteto.cyclearound.screen.profile.edit.language

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.telteto.cyclearound.domain.model.UserModel
import com.telteto.cyclearound.utils.handler.UserLanguage
import com.telteto.cyclearound.utils.handler.UserLanguageHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.data.UserRepository
import app.common.result.AppError
import app.common.result.Result
import app.common.result.Event as HandledOnceEvent

class ChangeLanguageViewModel(
    private val languageHandler: UserLanguageHandler,
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Read once at construction. The user flow must already hold a UserModel, since the cast
     * throws otherwise, and onConfirmClick builds its update from this snapshot.
     */
    private val currentUser: UserModel = userRepository.getUserFlow().value as UserModel

    data class ChangeLanguageUiState(
        val selectedLanguage: UserLanguage? = null,
        val isLoading: Boolean = false,
        val languageItems: List<UserLanguage>? = null,
    )

    sealed class Event
    object Success : Event()
    data class Error(val errorType: AppError) : Event()

    val uiState = MutableStateFlow(ChangeLanguageUiState())
    private val events = MutableLiveData<HandledOnceEvent<Event>>()
    val eventsView: LiveData<HandledOnceEvent<Event>> = events
    val uiStateLiveData = uiState.asLiveData()

    /**
     * Setup initial UI state.
     */
    init {
        // Loading is set before the fetch starts, so the screen shows its loader until either
        // result branch clears it.
        uiState.update {
            it.copy(isLoading = true)
        }

        viewModelScope.launch {
            when (val result = userRepository.getUserFields()) {
                is Result.Success -> {
                    // Keeps only the values of the locale-key map. A language is offered only if
                    // its locale tag, with dashes swapped for underscores, appears here, so a tag
                    // such as en-US must match a key en_US.
                    val languageFields = result.value.languagesLocaleKeys.map { it.value }
                    uiState.update {
                        it.copy(
                            isLoading = false,
                            languageItems = UserLanguage.values().filter {
                                languageFields.contains(
                                    it.locale.toLanguageTag().replace("-", "_")
                                )
                            })
                    }
                    /** OK **/
                }

                is Result.Error -> {
                    /** ERROR **/
                    uiState.update {
                        it.copy(isLoading = false)
                    }
                    events.value = HandledOnceEvent(
                        Error(
                            errorType = result.errorType
                        )
                    )
                }
            }
        }

        // Runs beside the fetch with no ordering between them, so the selected language may arrive
        // before or after the list.
        viewModelScope.launch {
            languageHandler.userLanguage.collect { language ->
                uiState.update {
                    it.copy(selectedLanguage = language)
                }
            }
        }
    }

    /*********
     * API *
     *********/
    fun onConfirmClick(languageLocaleKey: String) {
        viewModelScope.launch {
            // Only the language key changes; every other field is taken from the construction-time
            // snapshot.
            val copyUser = currentUser.copy(
                languageLocaleKey = languageLocaleKey
            )

            when (val result = userRepository.updateUser(copyUser)) {
                is Result.Success -> {
                    /** OK **/
                    uiState.update {
                        it.copy(isLoading = false)
                    }
                    events.value = HandledOnceEvent(Success)
                }

                is Result.Error -> {
                    /** ERROR **/
                    uiState.update {
                        it.copy(isLoading = false)
                    }
                    events.value = HandledOnceEvent(
                        Error(errorType = result.errorType)
                    )
                }
            }
        }
    }
}
