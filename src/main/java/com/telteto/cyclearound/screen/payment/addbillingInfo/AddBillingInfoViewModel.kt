/*
 * Backs a billing-address form. One MutableStateFlow of BillingInfoUiState holds the form, and
 * views observe it as LiveData. The init block loads the country list and the stored user from the
 * repository. The setters edit copies of modifiedUser. onConfirmClicked saves modifiedUser and
 * then sends a one-off event whose type depends on showStepper. isLoading is set before the
 * initial load and before each save, and cleared when each one finishes.
 */
package com.telteto.cyclearound.screen.payment.addbillingInfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.common.result.Event
import app.common.result.Result
import app.data.UserRepository
import com.telteto.cyclearound.domain.model.BillingAddressModel
import com.telteto.cyclearound.domain.model.UserFieldModel
import com.telteto.cyclearound.domain.model.UserModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ui.billing.BillingInfoEvent
import ui.billing.BillingInfoSavedEvent
import ui.billing.BillingInfoUiState
import ui.billing.ShowBillingInfoEvent

class AddBillingInfoViewModel(
    private val userRepository: UserRepository,
    savedState: SavedStateHandle
) : ViewModel() {
    val state = MutableStateFlow(BillingInfoUiState())
    val uiState = state.asLiveData()

    private val mutableEvents = MutableLiveData<Event<BillingInfoEvent>>()
    val events: LiveData<Event<BillingInfoEvent>> = mutableEvents

    init {
        // The flag is read once from the saved arguments. If it is absent, the default from
        // BillingInfoUiState stays, and the flag later picks which event follows a successful
        // save.
        savedState.get<Boolean>("showStepper")?.let { show ->
            state.update { it.copy(showStepper=show) }
        }

        // This stays true until the combine block first runs, which happens only after both
        // repository flows have emitted.
        state.update { it.copy(isLoading=true) }

        viewModelScope.launch {
            combine(
                userRepository.getUserFlow(),
                userRepository.getUserFieldsFlow()
            ) { user, userFields ->
                val countries = userFields.countriesCodes
                // An empty list only starts a fetch. The update below still runs with the empty
                // list, so isLoading becomes false and selectedCountry becomes null in that pass.
                if (countries.isEmpty()) {
                    // no fields loaded yet: request them from the repository
                    userRepository.getUserFields()
                }
                // The user's country code is matched against each field's value. The label of the
                // first match is what the form displays.
                val selected = countries.firstOrNull { it.value == user.billingCountryCode }

                // Every emission of either flow replaces modifiedUser with the repository's user,
                // which overwrites any setter edits not yet saved.
                state.update {
                    it.copy(
                        selectedCountry = selected?.label,
                        countries = countries,
                        modifiedUser = user,
                        isLoading = false
                    )
                }
            }.collect()
        }
    }

    /**
     * Closes the form and reads the saved user again.
     */
    fun refresh() {
        state.update { it.copy(showModal = false) }
        // The return value is not used here. The form changes only if the user flow collected in
        // init emits again.
        viewModelScope.launch { userRepository.refreshUser() }
    }

    fun clearFlags() {
        state.update { it.copy(showModal=false) }
    }

    fun setAddress(address: String) {
        state.update { it.copy(
            modifiedUser = it.modifiedUser.copy(billingStreet=address)
        ) }
    }

    /**
     * Overwrites all five address fields and the displayed country name together. fiscalCode is
     * left as it is.
     */
    fun applyBillingAddress(addressModel: BillingAddressModel) {
        state.update {
            val user = it.modifiedUser.copy(
                billingStreet = addressModel.billingStreetAddress,
                billingPostalCode = addressModel.billingPostalCode,
                billingCity = addressModel.billingCity,
                billingStateCode = addressModel.billingStateCode,
                billingCountryCode = addressModel.billingCountryCode,
            )

            it.copy(
                selectedCountry = addressModel.billingCountry,
                modifiedUser = user
            )
        }
    }

    fun setCity(city: String) {
        state.update { it.copy(
            modifiedUser = it.modifiedUser.copy(billingCity=city)
        ) }
    }

    fun onConfirmClicked() {
        // The snapshot is taken before launching, so edits made while the save is in progress are
        // not sent.
        val userModel = state.value.modifiedUser

        state.update { it.copy(isLoading=true) }
        viewModelScope.launch {
            when(val result = userRepository.updateUser(userModel)) {
                is Result.Success -> {
                    state.update { it.copy(isLoading=false) }

                    if (state.value.showStepper) {
                        mutableEvents.value = Event(BillingInfoSavedEvent)
                    }else {
                        mutableEvents.value = Event(ShowBillingInfoEvent)
                    }
                }
                is Result.Error -> {
                    // On failure only the spinner is cleared. No event is sent, and modifiedUser
                    // is kept so the user can confirm again.
                    state.update { it.copy(isLoading=false) }
                }
            }
        }
    }

    /**
     * Sets the displayed label and the stored code from one UserFieldModel so the two cannot drift
     * apart.
     */
    fun setCountry(country: UserFieldModel) {
        state.update {
            it.copy(
                selectedCountry = country.label,
                modifiedUser = it.modifiedUser.copy(billingCountryCode = country.value)
            )
        }
    }

    fun setPostalCode(postalCode: String) {
        state.update { it.copy(
            modifiedUser = it.modifiedUser.copy(billingPostalCode=postalCode)
        ) }
    }

    fun setProvince(province: String) {
        state.update { it.copy(
            modifiedUser = it.modifiedUser.copy(billingStateCode=province)
        ) }
    }

    fun setTaxCode(taxCode: String) {
        state.update { it.copy(
            modifiedUser = it.modifiedUser.copy(fiscalCode=taxCode)
        ) }
    }
}
