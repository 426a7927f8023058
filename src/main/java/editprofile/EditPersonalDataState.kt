package editprofile

import com.telteto.cyclearound.domain.model.UserModel

/**
 * Form state of the edit-personal-data screen: the user being edited, the label of its country,
 * whether the user has an access code (the phone is then mandatory), whether the phone entered is
 * valid, whether a fiscal code is required, whether the whole form is valid, and the loader.
 */
data class EditPersonalDataState(
    val user: UserModel = UserModel.createEmpty(),
    val countryLabel: String = "",
    val hasAccessCode: Boolean = false,
    val isPhoneValid: Boolean = false,
    val requiresFiscalCode: Boolean = false,
    val isValid: Boolean = false,
    val isLoading: Boolean = true,
)
