/*
 * Backs the edit-personal-data form: a MutableStateFlow holds the form state and is exposed to the
 * UI as LiveData, while one-off outcomes go out through a separate events LiveData. The init block
 * seeds the state from the repository's current user, field options and user type. Each phone edit
 * writes into the state's user copy and reruns validateFields, which recomputes isValid from the
 * whole form. onConfirmClick sends the current user to updateUser in viewModelScope and posts
 * ProfileSaved on success.
 */
package com.telteto.cyclearound.screen.profile.edit.personaldata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.telteto.cyclearound.domain.model.UserFieldsModel
import com.telteto.cyclearound.domain.model.UserModel
import com.telteto.cyclearound.domain.model.UserType
import editprofile.EditPersonalDataEvent
import editprofile.EditPersonalDataState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.text.Regex
import app.data.UserRepository
import app.common.result.Event
import app.common.result.Result
import utils.isValidFiscalCode

class EditPersonalDataViewModel(private val userRepository: UserRepository) : ViewModel() {

	val mutableState: MutableStateFlow<EditPersonalDataState> = MutableStateFlow(EditPersonalDataState())
	val state: LiveData<EditPersonalDataState> = mutableState.asLiveData()

	private val mutableEvents: MutableLiveData<Event<EditPersonalDataEvent>> = MutableLiveData()
	val events: LiveData<Event<EditPersonalDataEvent>> = mutableEvents

    init {
        // The casts throw if a flow's current value is not of the cast type, so the repository
        // must already hold the user, field options and user type when this view model is built.
        val savedUser = userRepository.getUserFlow().value as UserModel
        val prefixesCountry = userRepository.getUserFieldsFlow().value as UserFieldsModel
        val userType = userRepository.getUserTypeFlow().value as UserType
        val hasAccessCode = userType != UserType.NO_ACCESS_CODE
        val isNonFlatUser = userType == UserType.NON_FLAT_USER
        // The country label falls back to "" when no code matches. A saved phone counts as valid
        // until edited, and the fiscal code is required only for NON_FLAT_USER.
        mutableState.update {
            it.copy(
                isLoading = false,
                user = savedUser,
                countryLabel = prefixesCountry.countriesCodes.firstOrNull { it.value == savedUser.countryCode }?.label ?: "",
                hasAccessCode = hasAccessCode,
                isPhoneValid = savedUser.mobilePhone.isNotEmpty(),
                requiresFiscalCode = isNonFlatUser
            )
        }
    }

    fun validateFields() {
        // Allows optional leading whitespace, then a letter, then any mix of letters, spaces,
        // apostrophes, hyphens and dots: " Jo-Ann" and "O'Neil" match, while "" and "2nd" do not.
        val textInputRegex = Regex("^(\\s)*[A-Za-z]([\\s'\\-.A-Za-z])*$")
        mutableState.update {
            // Relies on init having set user; without it this throws.
            val user = it.user!!
            var userIsValid = textInputRegex.matches(user.firstName)
            userIsValid = userIsValid && textInputRegex.matches(user.lastName)
            userIsValid = userIsValid && user.countryCode.isNotEmpty()
            if(it.requiresFiscalCode) {
                // A missing billing country is passed to isValidFiscalCode as an empty string.
                val billingCountryCode = user.billingCountryCode ?: ""
                userIsValid = userIsValid && user.fiscalCode.isValidFiscalCode(billingCountryCode)
            }
            //If access code is present, phone number is required
            val isMobilePresent = if(it.hasAccessCode) userIsValid && it.isPhoneValid else
                userIsValid && (it.isPhoneValid || user.mobilePhone.isEmpty())
            // Without an access code the phone is optional: with mobilePhone empty and
            // isPhoneValid false, isValid equals the name/country/fiscal result, but a non-empty
            // invalid phone still fails the form.
            it.copy(
                isLoading = false,
                isValid = isMobilePresent
            )
        }
    }

    /**
     * Keeps the phone as typed; [isValid] (a well-formed prefix and number) is what the form checks.
     */
    fun onMobilePhoneChange(prefix: String, phone: String, isValid: Boolean) {
        mutableState.update {
            it.copy(user = it.user.copy(phonePrefix = prefix, mobilePhone = phone), isPhoneValid = isValid)
        }
        // Revalidates at once, so isValid reflects the new phone and validity flag in the same
        // pass.
        validateFields()
    }

	fun onConfirmClick() {
		viewModelScope.launch {
			// Loading is raised before updateUser suspends, and both result branches lower it
			// again.
			mutableState.update { it.copy(isLoading = true) }
			// The user is read after the loading update, so it is the latest edited copy that gets
			// saved.
			val user = mutableState.value.user!!
			when (val result = userRepository.updateUser(user)) {
				is Result.Success -> {
					// The event is posted before loading is cleared, so observers get ProfileSaved
					// while the state still shows loading.
					mutableEvents.value = Event(EditPersonalDataEvent.ProfileSaved)
					mutableState.update { it.copy(isLoading = false) }
				}
				is Result.Error -> {
					// On error only loading is cleared; no event is posted and the edited fields
					// stay as they were.
					mutableState.update { it.copy(isLoading = false) }
				}
			}
		}
	}
}
