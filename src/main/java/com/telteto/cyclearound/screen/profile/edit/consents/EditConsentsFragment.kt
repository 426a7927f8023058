/*
 * Hosts a Compose screen for viewing and changing consents, wrapped in a modal bottom sheet that
 * lists hubs. Link clicks read the current value of the user repository's flow, find the matching
 * legal document and put an OpenUrlEvent into the view model's mutable events, which observeEvent
 * hands to ConsentsEventHandler. The sheet's visibility and state.showHubSheet are kept in step in
 * both directions by two LaunchedEffect blocks. The modify-privacy action passes the stored login
 * access token to openPreferenceCenter.
 */
package com.telteto.cyclearound.screen.profile.edit.consents

import android.os.Bundle
import android.view.View
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import base.BaseFragment
import androidx.fragment.app.viewModels
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.ModalBottomSheet
import view.bindings.EditConsentsFragmentBinding
import com.telteto.cyclearound.utils.bottomsheet.HubListBottomSheet
import com.telteto.cyclearound.utils.domain.observeEvent
import com.telteto.cyclearound.utils.extension.navigateUp
import com.telteto.cyclearound.utils.extension.openPreferenceCenter
import com.telteto.cyclearound.utils.extension.viewBinding
import app.common.result.Event
import consents.ConsentsEventHandler
import consents.EditConsentsState
import consents.OpenUrlEvent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import contract.OneLoginDataRepository

@AndroidEntryPoint
class EditConsentsFragment : BaseFragment(R.layout.edit_consents_fragment) {
    private val binding by viewBinding(EditConsentsFragmentBinding::bind)

    private val viewModel by viewModels<EditConsentsViewModel>()

    /**
     * Used only by the modify-privacy action, which reads the access token at click time.
     */
    @Inject
    lateinit var oneLoginDataRepository: OneLoginDataRepository

    @OptIn(ExperimentalMaterialApi::class)
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Registered before the Compose content is set, so the events that the click handlers
        // below post reach ConsentsEventHandler.
        observeEvent(viewModel.events, viewLifecycleOwner, ConsentsEventHandler(this))
        binding.editConsentsScreen.setContent {
            // The default EditConsentsState() gives the first composition a value before the
            // LiveData emits, so state.hubs and state.showHubSheet can be read at once.
            val state = viewModel.stateLiveData.observeAsState(EditConsentsState()).value
            // With skipHalfExpanded set to true, the sheet moves only between hidden and fully
            // expanded.
            val sheetState = rememberModalBottomSheetState(
                initialValue = ModalBottomSheetValue.Hidden,
                skipHalfExpanded = true,
            )
            ModalBottomSheet(
                sheetState = sheetState,
                bottomSheetContent = {
                    HubListBottomSheet(
                        sheetState = sheetState,
                        hubList = state.hubs,
                        onHubClick = { hub ->
                            val legalDoc = viewModel.userRepository.getUserFlow().value
                                .customLegalDocs.find { it.hubId == hub.id }
                            if (legalDoc != null) {
                                // Only hubs that have a custom legal document with a matching
                                // hubId open a link. For any other hub, the click posts nothing.
                                viewModel.mutableEvents.value = Event(OpenUrlEvent(legalDoc.url))
                            }
                        }
                    )
                },
                content = {
                    EditConsentsScreen(
                        onPrivacyPolicyClick = {
                            viewModel.userRepository.getUserFlow().value
                                .legalDocs.find { it.type == "PP" }?.let {
                                    // The first legal document of type "PP" is used. If there is
                                    // none, the click posts no event.
                                    viewModel.mutableEvents.value = Event(OpenUrlEvent(it.url))
                                }
                        },
                        onTermsAndConditionsClick = {
                            viewModel.userRepository.getUserFlow().value
                                .legalDocs.find { it.type == "TNC" }?.let {
                                    viewModel.mutableEvents.value = Event(OpenUrlEvent(it.url))
                                }
                        },
                        onCompanyPolicyClick = {
                            // No custom docs: open the terms; one: open it; several: let the user pick a hub
                            val legalDocs = viewModel.userRepository.getUserFlow().value.customLegalDocs
                            if (legalDocs.isEmpty()) {
                                viewModel.userRepository.getUserFlow().value
                                    .legalDocs.find { it.type == "TNC" }?.let {
                                        viewModel.mutableEvents.value = Event(OpenUrlEvent(it.url))
                                    }
                            } else if (legalDocs.size == 1) {
                                viewModel.mutableEvents.value = Event(OpenUrlEvent(legalDocs.first().url))
                            } else {
                                // Only the state flag changes here. The LaunchedEffect keyed on
                                // showHubSheet then opens the sheet.
                                viewModel.state.update { it.copy(showHubSheet = true) }
                            }
                        },
                        onModifyPrivacyClick = {
                            openPreferenceCenter(oneLoginDataRepository.loginData().accessToken)
                        },
                        onCloseClick = { navigateUp() }
                    )
                }
            )
            // This restarts whenever showHubSheet changes, so each change of the flag shows or
            // hides the sheet.
            LaunchedEffect(state.showHubSheet) {
                if (state.showHubSheet) sheetState.show() else sheetState.hide()
            }
            // When the user dismisses the sheet, isVisible becomes false and the flag is reset.
            // For example, if the flag stayed true after a swipe-down, a second company-policy
            // click with several custom documents would set true again, the key at 99 would not
            // change, and the sheet would stay closed.
            LaunchedEffect(sheetState.isVisible) {
                if (sheetState.isVisible.not()) viewModel.state.update { it.copy(showHubSheet = false) }
            }
        }
    }
}
