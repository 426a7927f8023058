/*
 * Hosts the payment-method choice screen. The view-model's uiState LiveData drives a Compose
 * screen inside the fragment's layout. User actions go back to the view-model, or to navigation
 * for back. One-off events go to a separate observer.
 */
package com.telteto.cyclearound.screen.payment.choicepaymentmethod

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import com.telteto.cyclearound.R
import view.bindings.ChoicePaymentMethodFragmentBinding
import com.telteto.cyclearound.utils.domain.observeEvent
import app.navigation.navigateBack
import com.telteto.cyclearound.utils.extension.viewBinding
import app.navigation.navController
import base.BaseFragment
import app.payment.PaymentMethodUiState

class ChoicePaymentMethodFragment : BaseFragment(R.layout.choice_payment_method_fragment) {
    private val binding by viewBinding(ChoicePaymentMethodFragmentBinding::bind)

    /**
     * Public so helpers handed this fragment can reach the view-model; viewModels() scopes it to
     * this fragment.
     */
    val viewModel: ChoicePaymentMethodViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so events stop reaching the observer once the view is
        // destroyed.
        observeEvent(
            event = viewModel.events,
            lifecycleOwner = viewLifecycleOwner,
            observerAction = ChoicePaymentMethodEventObserver(this)
        )

        binding.choicePaymentMethodScreen.setContent {
            // A default PaymentMethodUiState is used until the LiveData first emits, so the screen
            // can render before data arrives.
            val uiState by viewModel.uiState.observeAsState(
                initial = PaymentMethodUiState()
            )

            ChoicePaymentMethodScreen(
                isLoading = uiState.isLoading,
                selectedMop = uiState.mopType,
                showPageIndicator = uiState.fromBooking,
                onBackClicked = { navigateBack(navController(this@ChoicePaymentMethodFragment)) },
                onPaymentMethodSelected = { viewModel.selectMop(it) },
                onPenaltiesClick = { viewModel.openTermsAndConditions() },
                onConfirmClicked = { viewModel.initMop(uiState.mopType) }

            )
        }
    }
}
