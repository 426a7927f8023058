package app.profile

import com.telteto.cyclearound.domain.model.HubModel
import com.telteto.cyclearound.domain.model.HubTncModel
import com.telteto.cyclearound.domain.model.UserFieldModel
import com.telteto.cyclearound.domain.model.UserModel

/**
 * The defaults describe a blank form: an empty user, no countries or languages, confirm disabled,
 * hub value editable, and no hub terms to confirm or accepted.
 */
data class CompleteProfileState(
  val user: UserModel = UserModel.createEmpty(),
  val countries: List<UserFieldModel> = emptyList(),
  val languages: List<UserFieldModel> = emptyList(),
  val showHubCodeError: Boolean = false,
  val canEditHubValue: Boolean = true,
  val isPhoneNumberValid: Boolean = false,
  val userCurrentHubCode: String = "",
  val isHubCodeChanged: Boolean = false,
  val userValidHubs: List<HubModel> = emptyList(),
  val hasAccessCode: Boolean = true,
  val isConfirmEnabled: Boolean = false,
  val isLoading: Boolean = false,
  val hubTnc: HubTncModel? = null,
  val shouldShowTncConfirmation: Boolean = false,
  val isTncAccepted: Boolean = false
)
