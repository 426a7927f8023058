/*
 * Hosts a Compose screen for choosing or changing a payment method inside a view-binding layout.
 * The uiState LiveData of ChoicePaymentMethodViewModel drives it. showModal opens and closes a
 * modal bottom sheet that holds the choice list, while the content behind the sheet shows the
 * current method. Actions in the sheet call selectMop, initMop, clearState or
 * openTermsAndConditions. Back presses and closing the sheet either clear the view model state or
 * leave the screen, depending on whether a method is set.
 */
package com.telteto.cyclearound.screen.profile.edit.payment

import android.os.Bundle
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.fragment.app.viewModels
import base.BaseFragment
import app.payment.PaymentMethodUiState
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.ModalBottomSheet
import view.bindings.EditPaymentMethodFragmentBinding
import com.telteto.cyclearound.screen.payment.choicepaymentmethod.ChoicePaymentMethodScreen
import com.telteto.cyclearound.screen.payment.choicepaymentmethod.ChoicePaymentMethodViewModel
import com.telteto.cyclearound.utils.domain.observeEvent
import com.telteto.cyclearound.utils.extension.viewBinding
import kotlinx.coroutines.launch
import app.navigation.navController
import app.navigation.navigateBack

class EditPaymentMethodFragment : BaseFragment(R.layout.edit_payment_method_fragment) {
    private val binding by viewBinding(EditPaymentMethodFragmentBinding::bind)
    /**
     * Not private, so that AddMopListener can reach completeMop through it.
     */
    val viewModel by viewModels<ChoicePaymentMethodViewModel>()

    @OptIn(ExperimentalMaterialApi::class)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.editPaymentScreen.setContent {
            val uiState by viewModel.uiState.observeAsState(PaymentMethodUiState())

            // The initial value applies only on first composition: with no current mop the sheet
            // starts expanded so a method must be picked, otherwise it starts hidden;
            // half-expanded is skipped, so the sheet is either full or hidden.
            val modalSheetState = rememberModalBottomSheetState(
                initialValue = if (uiState.currentMop == null) ModalBottomSheetValue.Expanded else ModalBottomSheetValue.Hidden,
                skipHalfExpanded = true
            )
            val coroutineScope = rememberCoroutineScope()

            // Back is intercepted only while the sheet is visible; when it is hidden, back falls
            // through to normal fragment handling.
            BackHandler(modalSheetState.isVisible) {
                coroutineScope.launch {
                    // Here the choice depends on currentMop, whereas the sheet's own back button
                    // below checks showModal instead.
                    if (uiState.currentMop != null) {
                        viewModel.clearState()
                    } else 
                        this@EditPaymentMethodFragment.navController().navigateBack()
                }
            }

            ModalBottomSheet(
                sheetState = modalSheetState,
                bottomSheetContent = {
                    ChoicePaymentMethodScreen(
                        isLoading = uiState.isLoading,
                        selectedMop = uiState.mopType,
                        showPageIndicator = uiState.fromBooking,
                        onBackClicked = {
                            if (uiState.showModal) {
                                viewModel.clearState()
                            } else
                                this@EditPaymentMethodFragment.navController().navigateBack()
                        },
                        onPaymentMethodSelected = {
                            viewModel.selectMop(it)
                        },
                        onPenaltiesClick = {
                            viewModel.openTermsAndConditions()
                        },
                        onConfirmClicked = {
                            viewModel.initMop(uiState.mopType)
                        }
                    )
                },
                content = {
                    EditPaymentMethodSheet(
                        uiState.currentMop,
                        onChangePaymentMethodClick = viewModel::showMopError
                    ) {
                        // Changing the method routes to showMopError rather than opening the
                        // chooser directly; this trailing callback just leaves the screen.
                        this@EditPaymentMethodFragment.navController().navigateBack()
                    }
                }
            )

            // Keyed on showModal, so the sheet is shown or hidden again each time the flag flips;
            // show and hide suspend while they animate.
            LaunchedEffect(uiState.showModal) {
                if (uiState.showModal) {
                    modalSheetState.show()
                } else {
                    modalSheetState.hide()
                }
            }

            // Leaves the screen once the sheet is closed during a booking without a chosen payment method.
            LaunchedEffect(key1 = modalSheetState.isVisible) {
                if (!modalSheetState.isVisible && uiState.fromBooking && uiState.currentMop == null)
                    this@EditPaymentMethodFragment.navController().navigateBack()
            }
        }

        // One-off events are observed with viewLifecycleOwner and handled by an
        // EditPaymentEventObserver given this fragment.
        observeEvent(viewModel.events, viewLifecycleOwner, EditPaymentEventObserver(this))
    }
}
