/*
 * Shows a form for editing the user's billing address by hosting a Compose screen inside the
 * fragment's inflated layout. The screen is redrawn from the view model's observed state, showing
 * the modified user's billing fields, the country list and the loading flag. Each edit, address
 * pick, country change and confirm is forwarded straight to the matching view model method. Close
 * navigates back. Separate one-off events from the view model are sent to a shared observer that
 * is given this fragment.
 */
package com.telteto.cyclearound.screen.profile.edit.billingInfo

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import base.BaseFragment
import com.telteto.cyclearound.R
import view.bindings.EditBillingInfoFragmentBinding
import com.telteto.cyclearound.screen.payment.addbillingInfo.AddBillingInfoViewModel
import com.telteto.cyclearound.utils.domain.observeEvent
import com.telteto.cyclearound.utils.extension.viewBinding
import app.navigation.navigateBack
import app.navigation.navController
import ui.billing.BillingInfoEventObserver
import ui.billing.BillingInfoUiState

class EditBillingInfoFragment : BaseFragment(R.layout.edit_billing_info_fragment) {

    private val binding by viewBinding(EditBillingInfoFragmentBinding::bind)
    /**
     * viewModels() scopes the view model to this fragment, so entered values survive view
     * recreation but are dropped once the fragment is destroyed.
     */
    private val viewModel: AddBillingInfoViewModel by viewModels()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.editBillingInfo) {
            setContent {
                // Until the LiveData first emits, the screen renders with a default
                // BillingInfoUiState; each later emission recomposes it.
                val uiState by viewModel.uiState.observeAsState(BillingInfoUiState())
                EditBillingInfoScreen(
                    street = uiState.modifiedUser.billingStreet,
                    city = uiState.modifiedUser.billingCity,
                    province = uiState.modifiedUser.billingStateCode,
                    postalCode = uiState.modifiedUser.billingPostalCode,
                    country = uiState.selectedCountry,
                    countries = uiState.countries,
                    isConfirmEnabled = uiState.isFormComplete(false),
                    isLoading = uiState.isLoading,
                    onAddressChange = viewModel::setAddress,
                    onAddressSelected = viewModel::applyBillingAddress,
                    onCityChange = viewModel::setCity,
                    onProvinceChange = viewModel::setProvince,
                    onPostalCodeChange = viewModel::setPostalCode,
                    onNationalityChanged = viewModel::setCountry,
                    onCloseClickListener = { navigateBack(navController(this@EditBillingInfoFragment)) },
                    onConfirmClick = viewModel::onConfirmClicked,
                )
            }
        }

        // Observing with viewLifecycleOwner ties event delivery to the view, so nothing is handled
        // after the view is destroyed.
        viewModel.events.observeEvent(viewLifecycleOwner, BillingInfoEventObserver(this))
    }
}
