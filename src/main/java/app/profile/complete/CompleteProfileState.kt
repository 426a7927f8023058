/*
 * Holds the whole complete-profile screen as one immutable value: the user, the country and
 * language options, hub code flags, the terms lists, and the loading and confirm flags. The
 * defaults give the starting state: hub and nationality editable, access code assumed, confirm off
 * and no hub terms.
 */
package app.profile.complete

import com.telteto.cyclearound.domain.model.HubModel
import com.telteto.cyclearound.domain.model.HubTncModel
import com.telteto.cyclearound.domain.model.TncModel
import com.telteto.cyclearound.domain.model.UserFieldModel
import com.telteto.cyclearound.domain.model.UserModel

/**
 * As a data class it gets equality and copy, so a new state can change some fields and keep the
 * rest.
 */
data class CompleteProfileState(
    val user: UserModel = UserModel.createEmpty(),
    val countries: List<UserFieldModel> = emptyList(),
    val languages: List<UserFieldModel> = emptyList(),
    val showHubCodeError: Boolean = false,
    val canEditHubValue: Boolean = true,
    val isPhoneNumberValid: Boolean = false,
    val selectedCountryLabel: String = "",
    val isNationalityEnabled: Boolean = true,
    val userCurrentHubCode: String = "",
    val isHubCodeChanged: Boolean = false,
    val userValidHubs: List<HubModel> = emptyList(),
    val tncMandatory: List<TncModel> = emptyList(),
    val tncOptionals: List<TncModel> = emptyList(),
    val hasAccessCode: Boolean = true,
    val isConfirmEnabled: Boolean = false,
    val isLoading: Boolean = false,
    val hubTnc: HubTncModel? = null,
    val shouldShowTncConfirmation: Boolean = false,
    val canShowTnc: Boolean = false
)
