/*
 * Hosts a Compose billing-info form inside this fragment's view layout. The form is drawn from the
 * view model's uiState LiveData, and each field edit, address pick, nationality change and confirm
 * tap is passed back to the view model. One-shot events from the view model go to
 * BillingInfoEventObserver, which receives this fragment, while back navigation goes straight to
 * the nav controller.
 */
package com.telteto.cyclearound.screen.payment.addbillingInfo

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.telteto.cyclearound.R
import view.bindings.AddBillingInfoFragmentBinding
import com.telteto.cyclearound.utils.domain.observeEvent
import com.telteto.cyclearound.utils.extension.viewBinding
import app.navigation.navigateBack
import base.BaseFragment
import ui.billing.BillingInfoEventObserver
import ui.billing.BillingInfoUiState

class AddBillingInfoFragment : BaseFragment(R.layout.add_billing_info_fragment) {

    /**
     * Scoped to this fragment, so the form state survives configuration changes while the fragment
     * lives.
     */
    private val viewModel: AddBillingInfoViewModel by viewModels()

    private val binding by viewBinding(AddBillingInfoFragmentBinding::bind)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.cornerChoiceScreen.setContent {
            // A default BillingInfoUiState is shown until the LiveData first emits, so the screen
            // never reads a null state.
            val uiState by viewModel.uiState.observeAsState(BillingInfoUiState())
            AddBillingInfoScreen(
                taxCode = uiState.modifiedUser.fiscalCode,
                address = uiState.modifiedUser.billingStreet,
                city = uiState.modifiedUser.billingCity,
                province = uiState.modifiedUser.billingStateCode,
                postCode = uiState.modifiedUser.billingPostalCode,
                nationality = uiState.selectedCountry,
                countries = uiState.countries,
                confirmButtonEnabled = uiState.isFormComplete(showStepper = true),
                showPaymentDesign = uiState.showStepper,
                isLoading = uiState.isLoading,
                onAddressSelected = { viewModel.applyBillingAddress(it) },
                onTaxCodeChange = { viewModel.setTaxCode(it) },
                onAddressChange = { viewModel.setAddress(it) },
                onCityChange = { viewModel.setCity(it) },
                onProvinceChange = { viewModel.setProvince(it) },
                onPostalCodeChange = { viewModel.setPostalCode(it) },
                onConfirmClicked = { viewModel.onConfirmClicked() },
                onBackClicked = { findNavController().navigateBack() },
                onNationalityChanged = { viewModel.setCountry(it) }
            )
        }
        // Tied to viewLifecycleOwner so event handling stops when the view is destroyed, even if
        // the fragment itself is kept.
        viewModel.events.observeEvent(viewLifecycleOwner, BillingInfoEventObserver(this))
    }


}
