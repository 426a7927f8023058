/*
 * Hosts the corner-choice Compose screen in a fragment and connects its callbacks to
 * CornerChoiceViewModel and navigation. The view binding supplies the ComposeView. View-model
 * events go to CornerChoiceObserver, and the UI-state LiveData is collected into
 * CornerChoiceScreen. Selection and loading are written straight into the view model's state flow,
 * confirmation calls confirmCorner, and back, info and add-hub are handled here.
 */
package com.telteto.cyclearound.screen.cornerchoice

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.telteto.cyclearound.R
import com.telteto.cyclearound.screen.bottomsheet.CloseBottomSheetFragment
import com.telteto.cyclearound.utils.domain.observeEvent
import base.BaseFragment
import cornerchoice.CornerChoiceObserver
import cornerchoice.CornerChoiceUiState
import cornerchoice.ToAddNewHubAction
import com.telteto.cyclearound.utils.extension.viewBinding
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ui.common.CloseBottomSheetData
import ui.common.CloseBottomSheetMessage

class CornerChoiceFragment : BaseFragment(R.layout.corner_choice_fragment) {

    // Binding
    private val binding by viewBinding(CornerChoiceFragmentBinding)

    // ViewModel
    private val viewModelDelegate = viewModels<CornerChoiceViewModel>()

    /**
     * Resolves the lazily created, fragment-scoped view model; the same instance is returned for
     * the fragment's lifetime and across configuration changes.
     */
    val viewModel: CornerChoiceViewModel
        get() = viewModelDelegate.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fragmentBinding = binding
        // Bound to viewLifecycleOwner, so events stop being delivered once the view is destroyed,
        // even if the fragment lives on.
        viewModel.events.observeEvent(viewLifecycleOwner, CornerChoiceObserver(this))

        fragmentBinding.composeView.setContent {
            val cornerChoiceViewModel = viewModel
            // The default CornerChoiceUiState is the initial value, so the first composition
            // renders before the LiveData has emitted.
            val uiStateState = cornerChoiceViewModel.uiState.observeAsState(
                CornerChoiceUiState(),
            )
            val state = uiStateState.value

            // Selecting a corner also enables confirm, and confirm sets isLoading before launching
            // so loading shows at once. A null warehouse id is passed on as -1.
            CornerChoiceScreen(
                cornerList = state.corners,
                isConfirmEnabled = state.isConfirmEnabled,
                selectedId = state.selectedId,
                isLoading = state.isLoading,
                isEditMode = state.isEditMode,
                onCornerSelected = { id ->
                    cornerChoiceViewModel.state.update { current ->
                        current.copy(selectedId = id, isConfirmEnabled = true)
                    }
                },
                onInfoClick = {
                    val infoSheet = CloseBottomSheetFragment(
                        data = CloseBottomSheetData(
                            messages = listOf(
                                CloseBottomSheetMessage(
                                    title = getString(R.string.corner_choice_info_title),
                                    titleColor = null,
                                    message = getString(R.string.corner_choice_info_body),
                                ),
                            ),
                        ),
                    )
                    infoSheet.show(childFragmentManager, tag)
                },
                onConfirmClicked = {
                    cornerChoiceViewModel.state.update { current ->
                        current.copy(isLoading = true)
                    }
                    cornerChoiceViewModel.viewModelScope.launch {
                        // Runs in viewModelScope, so it is not cancelled when the view is
                        // destroyed, only when the view model is cleared.
                        cornerChoiceViewModel.confirmCorner()
                    }
                },
                onBackClicked = {
                    findNavController().navigateUp()
                },
                onAddHubClicked = { warehouseId ->
                    val actualId = warehouseId ?: -1
                    val action = ToAddNewHubAction(warehouseId = actualId, isEditFlow = false)
                    findNavController().navigate(action)
                },
            )
        }
    }
}
