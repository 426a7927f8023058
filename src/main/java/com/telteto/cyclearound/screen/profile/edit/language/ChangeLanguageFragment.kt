/*
 * Hosts a Compose language picker inside a view-based fragment. The screen draws the view model's
 * UI state, and a tapped language is written back into that state. On confirm, the chosen locale
 * is turned into a backend language code and sent through the view model. One-shot view events go
 * to ChangeLanguageObserver, and handleEditSuccess pops the screen before applying the user
 * language.
 */
package com.telteto.cyclearound.screen.profile.edit.language

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import com.telteto.cyclearound.R
import view.bindings.ChangeLanguageFragmentBinding
import com.telteto.cyclearound.utils.domain.observeEvent
import com.telteto.cyclearound.utils.handler.ErrorHandler
import com.telteto.cyclearound.utils.handler.UserLanguage
import com.telteto.cyclearound.utils.handler.UserLanguageHandler
import dagger.hilt.android.AndroidEntryPoint
import com.telteto.cyclearound.utils.extension.viewBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.navigation.navigateBack

@AndroidEntryPoint
class ChangeLanguageFragment :
    BaseFragment(R.layout.change_language_fragment) {

    @Inject
    override lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var userLanguageHandler: UserLanguageHandler

    private val binding by viewBinding(ChangeLanguageFragmentBinding::bind)

    private val viewModel: ChangeLanguageViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.changeLanguageScreen.setContent {

            // uiState is null until the LiveData first emits, which is why every read is null-safe
            // and isLoading falls back to false.
            val uiState by viewModel.uiStateLiveData.observeAsState()

            // selectedIndex is null before the first state and -1 when no item equals
            // selectedLanguage.
            ChangeLanguageScreen(
                selectedIndex = uiState?.languageItems?.indexOf(uiState?.selectedLanguage),
                languages = uiState?.languageItems,
                isLoading = uiState?.isLoading ?: false,
                onLanguageChanged = {
                    val language = when (uiState?.languageItems?.getOrNull(it)?.stringRes) {
                        // The tapped index is mapped back to a language through its string
                        // resource. An out-of-range index or any other resource sets the selection
                        // to null, so confirm then does nothing.
                        R.string.english -> UserLanguage.ENGLISH
                        R.string.italian -> UserLanguage.ITALIAN
                        else -> null
                    }
                    viewModel.uiState.update { state -> state.copy(selectedLanguage = language) }
                },
                onBackClicked = {
                    findNavController().navigateBack()
                },
                onConfirmClicked = {
                    viewModel.uiState.value.selectedLanguage?.locale?.let {
                        // Language tags use "-", the backend expects "_"
                        val languageCode = it.toLanguageTag().replace("-", "_")
                        // Loading is shown before the request starts; a locale tagged en-US is
                        // sent as en_US.
                        viewModel.uiState.update { state -> state.copy(isLoading = true) }
                        // The request runs in the view model's scope rather than this view's
                        // lifecycle.
                        viewModel.viewModelScope.launch {
                            viewModel.onConfirmClick(languageCode)
                        }
                    }
                }
            )
        }

        // Using viewLifecycleOwner stops event handling once the view is destroyed.
        observeEvent(viewModel.eventsView, viewLifecycleOwner, ChangeLanguageObserver(this))
    }

    fun handleEditSuccess() {
        lifecycleScope.launch {
            // applyUserLanguage follows the user flow and never returns, so the screen is popped
            // first; the pop runs after this coroutine suspends, and ends it with the fragment.
            findNavController().popBackStack()

            userLanguageHandler.applyUserLanguage()
        }
    }
}
