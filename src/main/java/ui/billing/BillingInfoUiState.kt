/*
 * Immutable state of the billing form screen: the country options, the user being edited, and
 * flags for loading, stepper and modal, along with a completeness check over the user's billing
 * fields.
 */
package ui.billing

import com.telteto.cyclearound.domain.model.UserFieldModel
import com.telteto.cyclearound.domain.model.UserModel
import utils.isValidFiscalCode

/**
 * The showStepper parameter of isFormComplete shadows the property of the same name, so the check
 * uses the caller's value. A null country code reaches the fiscal-code validator as an empty
 * string.
 */
data class BillingInfoUiState(
    val selectedCountry: String? = null,
    val countries: List<UserFieldModel> = emptyList(),
    val modifiedUser: UserModel = UserModel.createEmpty(),
    val isLoading: Boolean = false,
    val showStepper: Boolean = false,
    val showModal: Boolean = false
) {
    // The fiscal code only has to be valid when showStepper is set; the billing address is always required.
    fun isFormComplete(showStepper: Boolean): Boolean =
        with(modifiedUser) {
            (modifiedUser.fiscalCode.isValidFiscalCode(billingCountryCode ?: "") || showStepper.not()) && 
                !billingStreet.isNullOrEmpty() &&
                !billingCity.isNullOrEmpty() &&
                !billingStateCode.isNullOrEmpty() &&
                !billingPostalCode.isNullOrEmpty() &&
                !billingCountryCode.isNullOrEmpty()
        }
}
