/*
 * Hosts a Compose profile-completion form inside a view-based fragment. The form is drawn from the
 * view model's formState LiveData, and every user edit is written straight back into
 * viewModel.state, usually followed by updateFormValidity. One-off events from the view model are
 * handled by CompleteProfileObserver. A keyboard layout listener triggers hub-code validation, and
 * a modal bottom sheet for hub terms opens and closes whenever shouldShowTncConfirmation changes
 * in state.
 */
package com.telteto.cyclearound.screen.profile.complete

import android.os.Bundle
import android.view.View
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.ModalBottomSheet
import com.telteto.cyclearound.utils.authentication.LogoutHandler
import com.telteto.cyclearound.utils.bottomsheet.TncConfirmationBottomSheet
import com.telteto.cyclearound.utils.domain.observeEvent
import com.telteto.cyclearound.utils.extension.hideKeyboard
import com.telteto.cyclearound.utils.extension.showAccessCodeInfo
import base.BaseFragment
import app.profile.complete.CompleteProfileObserver
import app.profile.complete.CompleteProfileState
import app.profile.complete.FinishEvent
import dagger.hilt.android.AndroidEntryPoint
import view.bindings.FrameComposeBindingC
import app.common.result.Event
import javax.inject.Inject
import app.keyboard.KeyboardVisibilityListener
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.telteto.cyclearound.utils.extension.viewBinding
import java.util.Locale

/**
 * Hilt entry point, so the injected logoutHandler and the Hilt-provided view model are available
 * once onAttach has run.
 */
@AndroidEntryPoint
class CompleteProfileFragment : BaseFragment(
    R.layout.complete_profile_fragment
) {
    /**
     * View binding for the fragment's layout; frameLayout carries the keyboard listener and
     * composeView carries all the UI.
     */
    private val binding by viewBinding(FrameComposeBindingC::bind)
    private val viewModel: CompleteProfileViewModel by viewModels()
    /**
     * Assigned in onViewCreated, which the fragment lifecycle runs before the first onResume, so
     * reading it in onResume and onPause is safe within that order.
     */
    lateinit var keyboardListener: KeyboardVisibilityListener

    @Inject
    lateinit var logoutHandler: LogoutHandler

    override fun onPause() {
        super.onPause()

        // Paired with the add in onResume, so the listener is registered at most once and never
        // fires while the fragment is paused.
        binding.frameLayout.viewTreeObserver.removeOnGlobalLayoutListener(keyboardListener)
    }

    override fun onResume() {
        super.onResume()

        // Registered again on every resume because onPause removes it.
        binding.frameLayout.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)
    }

    @OptIn(ExperimentalMaterialApi::class)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Validates an edited hub code once the keyboard is dismissed
        keyboardListener =
            KeyboardVisibilityListener(binding.frameLayout, null) {
                // formState is null before the LiveData's first emission, so a keyboard event at
                // that point does nothing.
                viewModel.formState.value?.also { data ->
                    if (data.isHubCodeChanged) {
                        // Validation runs in its own coroutine and is not awaited, so the flag
                        // below is cleared right away rather than after validation finishes.
                        viewModel.viewModelScope.launch {
                            viewModel.validateHubCode()
                        }
                        // Clearing the flag stops later keyboard events from revalidating a code
                        // the user has not edited again.
                        viewModel.state.update {
                            it.copy(isHubCodeChanged = false)
                        }
                    }
                }
            }

        // Tied to viewLifecycleOwner, so events stop being delivered when the view is destroyed,
        // even though the fragment itself may live on.
        viewModel.events.observeEvent(viewLifecycleOwner, CompleteProfileObserver(this))

        binding.composeView.setContent {
            // The default CompleteProfileState gives the first composition something to draw
            // before the LiveData emits.
            val state = viewModel.formState.observeAsState(
                initial = CompleteProfileState()
            ).value

            // confirmValueChange turns down any change to Hidden that the sheet asks it about, so
            // the user can't swipe it away. Visibility is driven by the LaunchedEffect at the end.
            // skipHalfExpanded makes it open fully.
            val sheetState = rememberModalBottomSheetState(
                initialValue = ModalBottomSheetValue.Hidden,
                confirmValueChange = {
                    it != ModalBottomSheetValue.Hidden
                },
                skipHalfExpanded = true
            )

            ModalBottomSheet(
                sheetState = sheetState,
                bottomSheetContent = {
                    TncConfirmationBottomSheet(
                        sheetState = sheetState,
                        description = state.hubTnc?.mainText,
                        tncList = state.hubTnc?.tncs ?: listOf(),
                        onTncChecked = { id: String, accepted: Boolean ->
                            val tncs = viewModel.state.value.hubTnc?.tncs?.map {
                                // Only the term whose id matches is changed. If hubTnc is null,
                                // tncs is null and hubTnc stays null after the update. The list is
                                // built from viewModel.state.value rather than the composed state,
                                // so it reflects the latest edits.
                                if (it.id == id) it.withAccepted(accepted)
                                else it
                            }
                            viewModel.state.update {
                                it.copy(
                                    hubTnc = it.hubTnc?.withTncs(tncs ?: emptyList()),
                                    canShowTnc = true,
                                )
                            }
                        },
                        onOperationFinished = { cliked ->
                            viewModel.state.update {
                                // A confirmed sheet keeps all hubs and locks editing. A declined
                                // sheet drops the last hub and re-enables editing.
                                val hubs = it.userValidHubs.toMutableList()
                                // A declined confirmation drops the hub that was just added
                                if (!cliked) {
                                    // The guard is needed because removeLast throws on an empty
                                    // list.
                                    if (hubs.isNotEmpty()) {
                                        hubs.removeLast()
                                    }
                                }
                                // Example: hubs [A, B] confirmed gives code B and editing off.
                                // Declined, it gives hubs [A], an empty code and editing on.
                                val hubCode = if (cliked) hubs.lastOrNull()?.hubCode ?: "" else ""
                                it.copy(
                                    canEditHubValue = !cliked,
                                    userCurrentHubCode = hubCode,
                                    userValidHubs = hubs,
                                    shouldShowTncConfirmation = false
                                )
                            }
                        }
                    )
                },
            ) {
                // The same state field feeds more than one parameter here: hasAccessCode drives
                // both isCorporate and accessCodeChecked, and userCurrentHubCode drives both the
                // shown code and the input. hubCodeValid is the inverse of showHubCodeError.
                CompleteProfileScreen(
                    email = state.user.email,
                    name = state.user.firstName,
                    surname = state.user.lastName,
                    mobilePhone = state.user.mobilePhone,
                    phonePrefix = state.user.phonePrefix,
                    selectedCountry = state.selectedCountryLabel,
                    nationalityEnabled = state.isNationalityEnabled,
                    countries = state.countries,
                    isCorporate = state.hasAccessCode,
                    accessCodeChecked = state.hasAccessCode,
                    userCurrentHubCode = state.userCurrentHubCode,
                    isEditable = state.canEditHubValue,
                    hubCodeValid = !state.showHubCodeError,
                    userHubCodeInput = state.userCurrentHubCode,
                    hubCodes = state.userValidHubs.map { it.hubCode },
                    tncMandatory = state.tncMandatory,
                    tncOptionals = state.tncOptionals,
                    isConfirmEnabled = state.isConfirmEnabled,
                    isLoading = state.isLoading,
                    shouldTnc = state.canShowTnc,
                    onNameChanged = { name ->
                        viewModel.state.update {
                            // state.update returns after the new name is stored, so
                            // updateFormValidity runs against the edited value. The surname, phone
                            // and access-code handlers use the same order.
                            it.copy(
                                user = it.user.copy(
                                    firstName = name,
                                )
                            )
                        }
                        viewModel.updateFormValidity()
                    },
                    onSurnameChanged = { surname ->
                        viewModel.state.update {
                            it.copy(
                                user = it.user.copy(
                                    lastName = surname,
                                )
                            )
                        }
                        viewModel.updateFormValidity()
                    },
                    onNationalityChanged = {
                        viewModel.onFieldChanged(it)
                    },
                    onDoneClick = {
                        hideKeyboard()
                    },
                    onUserHubCodeChanged = { hubCode ->
                        viewModel.state.update {
                            // The input is trimmed and the error is cleared. isHubCodeChanged
                            // marks the code for validation by the keyboard listener.
                            it.copy(
                                showHubCodeError = false,
                                userCurrentHubCode = hubCode.trim(),
                                isHubCodeChanged = true,
                            )
                        }
                    },
                    onAddUserHubCodeClick = {
                        val hubs = viewModel.state.value.userValidHubs
                        if (hubs.isNotEmpty()) {
                            val listOfHubs = hubs.map {
                                it.hubCode
                            }
                            // This acts only when the typed code is already a valid hub. It clears
                            // the field and allows another entry; any other input is ignored.
                            // Example: hubs [A] with input "A" clears the field, while input "B"
                            // does nothing.
                            if (listOfHubs.contains(viewModel.state.value.userCurrentHubCode)) {
                                viewModel.state.update {
                                    it.copy(
                                        canEditHubValue = true,
                                        userCurrentHubCode = "",
                                    )
                                }
                            }
                        }
                    },
                    onInfoClick = {
                        showAccessCodeInfo()
                    },
                    onLogoutClicked = {
                        logoutHandler.logout()
                        findNavController().navigate(R.navigation.login_nav_graph)
                    },
                    onConfirmClicked = {
                        viewModel.state.update {
                            // Prefer the full device locale, then its language, else fall back to en_US
                            val language =
                                Locale.getDefault().toString()
                            val langCode = Locale.getDefault().language
                            // This takes the first entry matching either form, in list order.
                            // Example: device locale en_GB with languages [en, it] finds no
                            // "en_GB", but "en" matches the language code, so "en" is chosen.
                            val languageAlias =
                                it.languages.firstOrNull { lang ->
                                    lang.value == language || lang.value == langCode
                                }

                            // If nothing matches, for example a device locale of ja_JP against
                            // [en, it], the key becomes "en_US".
                            val newLang = languageAlias?.value ?: "en_US"

                            it.copy(
                                user = it.user.copy(
                                    languageLocaleKey = newLang
                                ),
                                isLoading = true,
                            )
                        }
                        viewModel.viewModelScope.launch {
                            // onConfirmClicked reads the state holder, so it sees the locale and
                            // loading flag set just above.
                            viewModel.onConfirmClicked()
                        }
                    },
                    onPhoneNumberChanged = { prefix, mobilePhone, isPhoneNumberValid ->
                        viewModel.state.update {
                            // Phone validity comes from the screen component and is stored in
                            // state before the form validity is recomputed.
                            it.copy(
                                user = it.user.copy(
                                    phonePrefix = prefix,
                                    mobilePhone = mobilePhone
                                ),
                                isPhoneNumberValid = isPhoneNumberValid,
                            )
                        }
                        viewModel.updateFormValidity()
                    },
                    onAccessCodeChecked = { hasAccessCode ->
                        viewModel.state.update {
                            // Toggling the access code either way also clears the mobile number,
                            // the hub code, the valid hubs and any hub error, so no data from the
                            // other mode remains.
                            it.copy(hasAccessCode = hasAccessCode)
                        }
                        viewModel.state.update { state ->
                            state.copy(
                                user = state.user.copy(mobilePhone = ""),
                                showHubCodeError = false,
                                userCurrentHubCode = "",
                                userValidHubs = emptyList()
                            )
                        }
                        viewModel.updateFormValidity()
                    },
                    onTncMandatoryChecked = { id: String, accepted: Boolean ->
                        viewModel.state.update { state ->
                            state.copy(tncMandatory = state.tncMandatory.map {
                                // Only the term with the matching id changes. A FinishEvent is
                                // then set on the events LiveData, which CompleteProfileObserver
                                // receives, before validity is recomputed.
                                if (it.id == id) it.withAccepted(accepted)
                                else it
                            })
                        }
                        viewModel.events.value = Event(FinishEvent)
                        viewModel.updateFormValidity()
                    },
                    onTncOptionalChecked = { id: String, accepted: Boolean ->
                        viewModel.state.update { state ->
                            state.copy(tncOptionals = state.tncOptionals.map {
                                // Same id-based replacement and FinishEvent as for mandatory
                                // terms, but validity is not recomputed afterwards.
                                if (it.id == id) it.withAccepted(accepted)
                                else it
                            })
                        }
                        viewModel.events.value = Event(FinishEvent)
                    }
                )
            }

            // Keeps the bottom sheet visibility in sync with the state
            LaunchedEffect(state.shouldShowTncConfirmation) {
                // The effect restarts whenever the flag changes. show and hide suspend until their
                // animation ends or the effect is cancelled by the next change.
                if (state.shouldShowTncConfirmation) {
                    sheetState.show()
                } else {
                    sheetState.hide()
                }
            }
        }
    }
}
