/*
 * Hosts a Compose screen inside a fragment layout where the user enters or picks a hub code,
 * confirms it, and answers terms in a modal bottom sheet. The fragment writes straight into the
 * view model's stateFlow, while the screen redraws from the LiveData state it observes, and
 * one-off events go to AddNewHubEventObserver. A keyboard visibility listener is attached in
 * onResume and removed in onPause, and it starts hub code validation once after each edit. The
 * sheet's visibility follows shouldShowTncConfirmation, and finishing the sheet either fixes the
 * first valid hub as the code or drops that hub and reopens editing.
 */
package com.telteto.cyclearound.screen.profile.addnewhub

import app.profile.addhub.AddNewHubEventObserver
import app.profile.addhub.AddNewHubFragmentArgs
import base.BaseFragment
import app.profile.addhub.CompleteProfileState
import android.os.Bundle
import android.view.View
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.ModalBottomSheet
import view.bindings.AddNewHubFragmentBinding
import com.telteto.cyclearound.utils.bottomsheet.TncConfirmationBottomSheet
import com.telteto.cyclearound.utils.domain.observeEvent
import com.telteto.cyclearound.utils.extension.hideKeyboard
import com.telteto.cyclearound.utils.extension.viewBinding
import app.keyboard.KeyboardVisibilityListener
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AddNewHubFragment : BaseFragment(R.layout.add_new_hub_fragment) {

    private val binding by viewBinding(AddNewHubFragmentBinding::bind)
    private val viewModel by viewModels<AddNewHubViewModel>()
    val args by navArgs<AddNewHubFragmentArgs>()
    /**
     * Assigned in onViewCreated, which runs before onResume, so the listener exists by the time it
     * is first registered.
     */
    private lateinit var keyboardListener: KeyboardVisibilityListener

    override fun onPause() {
        super.onPause()
        // Removal here pairs with the add in onResume, so each pause and resume cycle leaves only
        // one registration on the view tree.
        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(keyboardListener)
    }

    override fun onResume() {
        super.onResume()
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)
    }

    @OptIn(ExperimentalMaterialApi::class)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Validates the hub code when the keyboard state changes after the code was edited
        keyboardListener = KeyboardVisibilityListener(binding.root, null) {
            viewModel.state.value?.let { state ->
                if (state.isHubCodeChanged) {
                    viewModel.viewModelScope.launch {
                        viewModel.validateHubCode()
                    }
                    // The flag is cleared right after launching validation, without waiting for it
                    // to finish, so later keyboard changes do nothing until the code is edited
                    // again.
                    viewModel.stateFlow.update { it.copy(isHubCodeChanged = false) }
                }
            }
        }
        viewModel.events.observeEvent(viewLifecycleOwner, AddNewHubEventObserver(this))

        binding.addNewHubScreen.setContent {
            // CompleteProfileState() is only the starting value, used until the LiveData emits.
            val state by viewModel.state.observeAsState(CompleteProfileState())
            // Changes to Hidden are refused, so the sheet cannot be swiped or tapped away, and
            // skipping the half-expanded state means it opens fully.
            val bottomSheetState = rememberModalBottomSheetState(
                confirmValueChange = { it != ModalBottomSheetValue.Hidden },
                skipHalfExpanded = true,
                initialValue = ModalBottomSheetValue.Hidden
            )
            ModalBottomSheet(
                sheetState = bottomSheetState,
                bottomSheetContent = {
                    TncConfirmationBottomSheet(
                        sheetState = bottomSheetState,
                        description = state.hubTnc?.mainText,
                        tncList = state.hubTnc?.tncs ?: emptyList(),
                        onTncChecked = { id, isAccepted ->
                            val updatedTncs = viewModel.stateFlow.value.hubTnc?.tncs?.map {
                                // Only the terms item with the matching id gets the new accepted
                                // flag. If hubTnc is null, nothing is mapped and the state keeps
                                // its null hubTnc.
                                if (it.id == id) it.withAccepted(isAccepted) else it
                            }
                            viewModel.stateFlow.update { state ->
                                state.copy(
                                    hubTnc = state.hubTnc?.withTncs(updatedTncs ?: emptyList())
                                )
                            }
                        },
                        onOperationFinished = {
                            viewModel.stateFlow.update { state ->
                                val filteredHubsList = state.userValidHubs.toMutableList().apply {
                                    // The flag passed to onOperationFinished decides the outcome.
                                    // With hubs [A, B], true keeps [A, B], sets the code to A and
                                    // locks editing. False drops A, leaving [B], clears the code
                                    // and enables editing.
                                    if (it.not() && this.isNotEmpty()) {
                                        removeAt(0)
                                    }
                                }
                                state.copy(
                                    shouldShowTncConfirmation = false,
                                    canEditHubValue = !it,
                                    userValidHubs = filteredHubsList,
                                    userCurrentHubCode = if (it) {
                                        // orEmpty yields an empty code when no valid hubs remain.
                                        filteredHubsList.firstOrNull()?.hubCode.orEmpty()
                                    } else {
                                        ""
                                    }
                                )
                            }
                        }
                    )
                }
            ) {
                // Each edit trims the input, hides any error and sets isHubCodeChanged, which the
                // keyboard listener later consumes to validate.
                AddNewHubScreen(
                    isLoading = state.isLoading,
                    isConfirmEnabled = state.isConfirmEnabled,
                    userCurrentHubCode = state.userCurrentHubCode,
                    hubCodes = state.userValidHubs.map { it.hubCode },
                    hubCodeInput = if (state.showHubCodeError) getString(R.string.hub_code_not_valid) else null,
                    onBackClicked = {
                        findNavController().navigateUp()
                    },
                    onUserHubCodeChanged = {
                        viewModel.stateFlow.update { state ->
                            state.copy(
                                showHubCodeError = false,
                                userCurrentHubCode = it.trim(),
                                isHubCodeChanged = true
                            )
                        }
                    },
                    onDoneClick = {
                        hideKeyboard()
                    },
                    onConfirmClicked = {
                        viewModel.stateFlow.update { it.copy(isLoading = true) }
                        viewModel.viewModelScope.launch {
                            // isLoading is set to true before this launch, so the screen shows
                            // progress at once while confirmation runs in the view model's scope.
                            viewModel.onConfirmClicked()
                        }
                    },
                )
            }
            // Keyed on the flag, so the effect restarts whenever it flips. show and hide are
            // suspending animations that run in the effect's coroutine.
            LaunchedEffect(state.shouldShowTncConfirmation) {
                if (state.shouldShowTncConfirmation) {
                    bottomSheetState.show()
                } else {
                    bottomSheetState.hide()
                }
            }
        }

    }
}
