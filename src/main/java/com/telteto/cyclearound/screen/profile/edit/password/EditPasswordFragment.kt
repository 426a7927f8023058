package com.telteto.cyclearound.screen.profile.edit.password

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.telteto.cyclearound.R
import view.bindings.EditPasswordFragmentBinding
import com.telteto.cyclearound.domain.model.Password
import com.telteto.cyclearound.utils.domain.observeEvent
import com.telteto.cyclearound.utils.extension.viewBinding
import com.telteto.cyclearound.utils.extension.navigateUp
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@AndroidEntryPoint
class EditPasswordFragment : Fragment(R.layout.edit_password_fragment) {

    val viewModel: EditPasswordViewModel by viewModels()

    private val binding by viewBinding(EditPasswordFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle, so the observer is removed when the view is destroyed.
        viewModel.events.observeEvent(viewLifecycleOwner, EditPasswordObserver(this))

        binding.editProfileScreen.setContent {
            // The default state is shown until the LiveData emits its first value.
            val state by viewModel.uiState.observeAsState(EditPasswordUiState())
            EditPasswordScreen(
                password = state.password.value,
                hasMinimumLength = state.hasMinimumLength,
                hasUpperCase = state.hasUpperCase,
                hasLowerCase = state.hasLowerCase,
                hasNumber = state.hasDigit,
                hasSpecialCharacter = state.hasSpecialCharacter,
                showErrors = state.showErrors,
                hasInvalidCharacters = state.hasValidCharacters,
                onPasswordChange = {
                    val password = Password(it)
                    viewModel.uiStateFlow.update { current ->
                        val value = password.value
                        // For example, "Abcdef1!" has 8 characters and passes, while "Abc1!"
                        // fails.
                        val hasMinimumLength = value.length >= 8
                        // Regex.matches must cover the whole string, so the surrounding .* turns
                        // each check into "contains at least one".
                        val hasUpperCase = Regex(".*[A-Z].*").matches(value)
                        val hasLowerCase = Regex(".*[a-z].*").matches(value)
                        val hasDigit = Regex(".*\\d.*").matches(value)
                        // Only these listed characters count as special; for example '~' or '['
                        // does not satisfy the rule.
                        val hasSpecialCharacter = Regex(".*[\$&+,:;=?@#|'<>.^*()%!_/\"-].*").matches(value)
                        // Fields not set here, such as showErrors, keep their current values.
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
                },
                onBackClicked = { navigateUp() },
                onConfirmClick = {
                    viewModel.uiStateFlow.update { it.copy(showErrors = true) }
                    viewModel.viewModelScope.launch {
                        // This runs in the view model's scope, so it is not tied to the fragment's
                        // view lifecycle.
                        viewModel.handleEdit()
                    }
                }
            )
        }
    }
}
