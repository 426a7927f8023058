/*
 * Shows the password editing screen in Compose inside the fragment layout, driven by the view
 * model's UI state. Each typed value is wrapped in Password and sent to onPasswordChanged. Confirm
 * first switches on error display and then calls onConfirmClick. View model events go to
 * EditPasswordObserver while the view exists.
 */
package com.telteto.cyclearound.screen.profile.edit.password

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import editpassword.EditPasswordUiState
import base.BaseFragment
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
class EditPasswordFragment : BaseFragment(R.layout.edit_password_fragment) {

    val viewModel: EditPasswordViewModel by viewModels()

    private val binding by viewBinding(EditPasswordFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view lifecycle owner ties event delivery to the view, so events stop reaching the
        // observer once the view is destroyed.
        viewModel.events.observeEvent(viewLifecycleOwner, EditPasswordObserver(this))

        binding.editProfileScreen.setContent {
            // The default EditPasswordUiState is rendered until the LiveData emits its first
            // value.
            val state by viewModel.uiState.observeAsState(EditPasswordUiState())
            EditPasswordScreen(
                password = state.password.value,
                conditionFirst = state.hasMinimumLength,
                conditionSecond = state.hasUpperCase,
                conditionThird = state.hasLowerCase,
                conditionFourth = state.hasDigit,
                conditionFifth = state.hasSpecialCharacter,
                isLoading = state.isLoading,
                isConfirmEnabled = state.hasValidCharacters,
                onPasswordChanged = { viewModel.onPasswordChanged(Password(it)) },
                onCloseClick = { navigateUp() },
                onConfirmClick = {
                    viewModel.stateFlow.update { it.copy(showErrors = true) }
                    viewModel.viewModelScope.launch {
                        // This runs in the view model's scope rather than the fragment's, so
                        // leaving the screen does not cancel it. showErrors is set before the
                        // launch.
                        viewModel.onConfirmClick()
                    }
                }
            )
        }
    }
}
