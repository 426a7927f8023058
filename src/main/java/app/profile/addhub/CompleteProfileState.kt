/*
 * Immutable UI state for the complete-profile screen. Every field has a default, so a no-argument
 * call gives the initial state, and updates are new copies with changed fields.
 */
package app.profile.addhub

import com.telteto.cyclearound.domain.model.HubModel
import com.telteto.cyclearound.domain.model.HubTncModel
import com.telteto.cyclearound.domain.model.UserModel

data class CompleteProfileState(
    val user: UserModel = UserModel.createEmpty(),
    val showHubCodeError: Boolean = false,
    val canEditHubValue: Boolean = true,
    val userCurrentHubCode: String = "",
    val isHubCodeChanged: Boolean = false,
    val userValidHubs: List<HubModel> = emptyList(),
    val hasAccessCode: Boolean = true,
    val isConfirmEnabled: Boolean = false,
    val isLoading: Boolean = false,
    val hubTnc: HubTncModel? = null,
    val shouldShowTncConfirmation: Boolean = false
)
