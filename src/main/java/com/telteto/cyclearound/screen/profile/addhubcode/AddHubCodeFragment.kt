/*
 * Hosts a Compose screen where the user enters hub codes and a mobile number, with a modal bottom
 * sheet for accepting a hub's terms. The screen reads state from the view model's uiStateLive
 * LiveData, and UI callbacks write changes back into viewModel.uiState before calling view-model
 * methods such as refreshConfirmEnabled or onConfirmClicked. View-model events go to an
 * AddHubCodeEventObserver. A keyboard visibility listener is registered only between onResume and
 * onPause. Its callback asks the view model to validate a hub code only after the user has edited
 * it.
 */
package com.telteto.cyclearound.screen.profile.addhubcode

import android.os.Bundle
import android.view.View
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.ModalBottomSheet
import view.bindings.AddHubCodeFragmentBinding
import com.telteto.cyclearound.utils.bottomsheet.TncConfirmationBottomSheet
import com.telteto.cyclearound.utils.domain.observeEvent
import com.telteto.cyclearound.utils.extension.hideKeyboard
import com.telteto.cyclearound.utils.extension.showAccessCodeInfo
import com.telteto.cyclearound.utils.extension.viewBinding
import app.keyboard.KeyboardVisibilityListener
import kotlinx.coroutines.flow.update
import app.profile.AddHubCodeEventObserver
import base.BaseFragment
import app.profile.CompleteProfileState

class AddHubCodeFragment : BaseFragment(R.layout.add_hub_code_fragment) {

    private val viewModel: AddHubCodeViewModel by viewModels()
    private val binding by viewBinding(AddHubCodeFragmentBinding::bind)
    /**
     * Assigned in onViewCreated, which runs before onResume first registers it, so onResume and
     * onPause always find it initialized.
     */
    private lateinit var keyboardListener: KeyboardVisibilityListener

    override fun onPause() {
        super.onPause()
        // Removing here pairs with adding in onResume, so only one registration exists while the
        // fragment is resumed.
        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(keyboardListener)
    }

    override fun onResume() {
        super.onResume()
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)
    }

    @OptIn(ExperimentalMaterialApi::class)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before onResume reads keyboardListener.
        setupKeyboardVisibilityListener()
        viewModel.events.observeEvent(viewLifecycleOwner, AddHubCodeEventObserver(this))
        binding.addHubCodeScreen.setContent {
            // CompleteProfileState() is only the placeholder shown until the LiveData emits.
            val state by viewModel.uiStateLive.observeAsState(CompleteProfileState())
            // confirmValueChange rejects the Hidden target, so user gestures cannot dismiss the
            // sheet. It is driven by shouldShowTncConfirmation through the LaunchedEffect below.
            val sheetState = rememberModalBottomSheetState(
                initialValue = ModalBottomSheetValue.Hidden,
                confirmValueChange = { it != ModalBottomSheetValue.Hidden },
                skipHalfExpanded = true
            )
            ModalBottomSheet(
                sheetState = sheetState,
                bottomSheetContent = {
                    TncConfirmationBottomSheet(
                        sheetState = sheetState,
                        description = state.hubTnc?.mainText,
                        tncList = state.hubTnc?.tncs ?: emptyList(),
                        onTncChecked = { tncId, acceptanceValue ->
                            val copy = viewModel.uiState.value.hubTnc?.tncs?.map { tncModel ->
                                if (tncModel.id == tncId)
                                    // Only the entry whose id matches is replaced. For example,
                                    // with ids 1 and 2 and tncId 2, entry 1 is kept as is and
                                    // entry 2 becomes withAccepted(acceptanceValue). The list is
                                    // read from uiState.value rather than the composed state, so
                                    // it reflects the latest update. If hubTnc is null, the update
                                    // keeps it null.
                                    tncModel.withAccepted(acceptanceValue)
                                else tncModel
                            }
                            viewModel.uiState.update { current ->
                                current.copy(
                                    hubTnc = current.hubTnc?.withTncs(copy ?: emptyList())
                                )
                            }
                        },
                        onOperationFinished = { userAccept ->
                            viewModel.uiState.update { current ->
                                val validHubs = current.userValidHubs.toMutableList()
                                // Declining the terms removes the last hub from the list
                                if (!userAccept && validHubs.isNotEmpty()) {
                                    validHubs.removeAt(validHubs.lastIndex)
                                }
                                // With hubs [A, B], accepting keeps both and sets the current code
                                // to B. Declining leaves [A] and clears the current code to "".
                                // Setting shouldShowTncConfirmation to false lets the
                                // LaunchedEffect hide the sheet. refreshConfirmEnabled is called
                                // after this update so it sees the new values.
                                current.copy(
                                    isTncAccepted = userAccept,
                                    userCurrentHubCode = if (userAccept) validHubs.lastOrNull()?.hubCode.orEmpty() else "",
                                    userValidHubs = validHubs,
                                    shouldShowTncConfirmation = false
                                )
                            }
                            viewModel.refreshConfirmEnabled()
                        },
                    )
                }
            ) {
                // The error text is passed only while showHubCodeError is set. onConfirmClicked
                // marks isLoading before asking the view model to confirm.
                AddHubCodeScreen(
                    onBackClick = {
                        findNavController().navigateUp()
                    },
                    hubCodeError = if (state.showHubCodeError) getString(R.string.hub_code_not_valid) else null,
                    hubCodes = state.userValidHubs.map { it.hubCode },
                    phonePrefix = state.user.phonePrefix,
                    mobilePhone = state.user.mobilePhone,
                    isConfirmEnabled = state.isConfirmEnabled,
                    isLoading = state.isLoading,
                    onDoneClick = {
                        hideKeyboard()
                    },
                    userCurrentHubCode = state.userCurrentHubCode,
                    onUserHubCodeChanged = { hubCode ->
                        viewModel.uiState.update {
                            // Editing clears any shown error and stores the trimmed input, so "
                            // AB12 " becomes "AB12". It also sets isHubCodeChanged, which the
                            // keyboard callback checks before validating.
                            it.copy(
                                showHubCodeError = false,
                                userCurrentHubCode = hubCode.trim(),
                                isHubCodeChanged = true
                            )
                        }
                    },
                    onInfoClick = {
                        showAccessCodeInfo()
                    },
                    onConfirmClicked = {
                        viewModel.uiState.update { it.copy(isLoading = true) }
                        viewModel.onConfirmClicked()
                    },
                    onMobilePhoneChange = { prefix, number, isValid ->
                        viewModel.uiState.update {
                            // The validity flag comes from the phone field itself. The
                            // refreshConfirmEnabled call after the update recomputes
                            // isConfirmEnabled from the new phone state.
                            it.copy(
                                user = it.user.copy(
                                    phonePrefix = prefix,
                                    mobilePhone = number
                                ),
                                isPhoneNumberValid = isValid
                            )
                        }
                        viewModel.refreshConfirmEnabled()
                    }
                )
            }
            // Keyed on the flag, so show or hide runs only when the flag changes, not on every
            // recomposition.
            LaunchedEffect(state.shouldShowTncConfirmation) {
                if (state.shouldShowTncConfirmation) sheetState.show()
                else sheetState.hide()
            }
        }
    }

    private fun setupKeyboardVisibilityListener() {
        val root = binding.root
        keyboardListener = KeyboardVisibilityListener(root, null) {
            // A missing LiveData value counts as unchanged.
            val hubCodeChanged = viewModel.uiStateLive.value?.isHubCodeChanged == true
            if (hubCodeChanged) {
                // Clearing the flag after validating stops later callbacks from revalidating the
                // same code. A new edit sets the flag again.
                viewModel.validateHubCode()
                viewModel.uiState.update { it.copy(isHubCodeChanged = false) }
            }
        }
    }
}
