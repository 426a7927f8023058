/*
 * Drives a profile-completion form by loading the user, their country and language options, their
 * hubs and the matching terms into one CompleteProfileState held in a StateFlow, and recomputes
 * whether confirming is allowed after each relevant change. Every change goes through update with
 * copy, so each step replaces only the fields it owns. On confirm, the user update and the terms
 * save run concurrently; when both succeed, hasAccessCode decides between saving the hubs and then
 * going to corner choice, or going straight to the main screen. Navigation and finish signals go
 * out through the events LiveData.
 */
package com.telteto.cyclearound.screen.profile.complete

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.asLiveData
import com.telteto.cyclearound.domain.model.HubModel
import com.telteto.cyclearound.domain.model.TncModel
import com.telteto.cyclearound.domain.model.TncsModel
import com.telteto.cyclearound.domain.model.UserFieldModel
import com.telteto.cyclearound.domain.model.UserModel.Companion.hasId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import app.profile.complete.CompleteProfileState
import app.profile.complete.FinishEvent
import app.profile.complete.NavigateToCornerChoiceEvent
import app.profile.complete.NavigateToMainEvent
import app.profile.complete.ProfileEvent
import app.data.HubRepository
import app.data.UserRepository
import app.common.result.Event
import app.common.result.Result

class CompleteProfileViewModel(
    private val userRepository: UserRepository,
    private val hubRepository: HubRepository,
) : ViewModel() {
    private val _formState = MutableStateFlow(CompleteProfileState())
    /**
     * Returns the MutableStateFlow itself, so holders of this property can also write the state.
     */
    val state get() = _formState
    /**
     * LiveData view of the same flow, for observers that use LiveData instead of collecting.
     */
    val formState = _formState.asLiveData()

    private val _events = MutableLiveData<Event<ProfileEvent>>()
    val events: MutableLiveData<Event<ProfileEvent>> = _events

    /**
     * Sends the user exactly as the form holds it at the moment the call runs.
     */
    private suspend fun confirmUserAsync(): Result<*> {
        val user = _formState.value.user
        return userRepository.updateUser(user)
    }

    private suspend fun getUserHubs() {
        val result: Result<List<HubModel>> = hubRepository.getHubs()
        val userValidHubs: List<HubModel>

        // On any non-success the stored hubs and canShowTnc keep their previous values.
        when (result) {
            is Result.Success -> {
                userValidHubs = result.value
            }
            else -> {
                return
            }
        }

        // The TnCs are fetched and stored before the hubs themselves; with no hubs no TnC request
        // is made.
        if (userValidHubs.isNotEmpty()) {
            getTncs(resolveCompany(userValidHubs))
        }

        _formState.update { currentState ->
            currentState.copy(
                userValidHubs = userValidHubs,
                canShowTnc = userValidHubs.isNotEmpty(),
            )
        }
    }

    init {
        viewModelScope.launch {
            userRepository.getUser()

            // On error the countries stay empty, so the country lookup below falls back to the raw
            // code.
            when (val result = userRepository.getUserFields()) {
                is Result.Success -> {
                    _formState.update { currentState ->
                        currentState.copy(
                            countries = result.value.countriesCodes,
                            languages = result.value.languagesLocaleKeys,
                        )
                    }
                }
                is Result.Error -> {}
            }

            // Each emitted user with an id refreshes the form; emissions without an id are
            // ignored.
            userRepository.getUserFlow().collect { user ->
                if (user.hasId) {
                    val first = user.firstName
                    val last = user.lastName
                    val phone = user.mobilePhone
                    val email = user.email
                    val countryCode = user.countryCode

                    // A stored phone counts as valid just by being non-empty, and nationality
                    // stays editable only while the user has no country code.
                    _formState.update { currentState ->
                        currentState.copy(
                            user =
                                currentState.user.copy(
                                    firstName = first,
                                    lastName = last,
                                    fiscalCode = user.fiscalCode,
                                    phonePrefix = user.phonePrefix,
                                    mobilePhone = phone,
                                    email = email,
                                ),
                            isPhoneNumberValid = phone.isNotEmpty(),
                            isNationalityEnabled = countryCode.isEmpty(),
                        )
                    }

                    // Needs the countries loaded above. A code missing from them (or with no
                    // countries loaded) is kept and shown as itself; an empty code leaves the
                    // field empty and countryCodeValid false.
                    val fieldModel =
                        _formState.value.countries.firstOrNull { field ->
                            field.value == countryCode
                        } ?: UserFieldModel(countryCode, countryCode)

                    // Sets the code and label together and recomputes isConfirmEnabled.
                    onFieldChanged(fieldModel)
                    getUserHubs()
                }
            }
            // Runs only after the user flow completes, not after each emission.
            updateFormValidity()
        }
    }

    private suspend fun sendTncsAsync(): Result<*> {
        val optionals: List<TncModel>
        val mandatories: List<TncModel>

        _formState.value.apply {
            optionals = tncOptionals
            mandatories = tncMandatory
        }

        // Optional terms come first, then mandatory ones, all saved in a single request.
        val tnc = arrayListOf<TncModel>().apply { addAll(optionals + mandatories) }
        return userRepository.saveTncs(tnc)
    }

    /**
     * Picks one of two company keys: a hub list containing any listed code wins, otherwise a
     * single listed hubCode does, otherwise the default. Example: hubs with code MORIMONDO give
     * the first key, while hubCode morimondo gives the default, because the match is
     * case-sensitive.
     */
    private fun resolveCompany(
        hubs: List<HubModel>? = null,
        hubCode: String? = null,
    ): String {
        val companyHubCodes = listOf("BORGONUOVO", "BERGOGNONE", "MORIMONDO")
        if (!hubs.isNullOrEmpty() &&
            hubs.any { hubModel ->
                hubModel.hubCode in companyHubCodes
            }
        ) {
            return "TELTETO"
        } else if (!hubCode.isNullOrEmpty() && hubCode in companyHubCodes) {
            return "TELTETO"
        }
        return "UNICORN"
    }

    /**
     * The name pattern allows leading spaces and then needs a letter, followed only by letters,
     * spaces, apostrophes, hyphens or dots. For example " Anna-Maria" passes, while "1Anna" or an
     * empty name fails; both first and last name must pass.
     */
    fun updateFormValidity() {
        _formState.update { currentState ->
            val firstNameValid =
                Regex("^(\\s)*[A-Za-z][\\s'\\-.A-Za-z]*$")
                    .containsMatchIn(currentState.user.firstName) &&
                    Regex("^(\\s)*[A-Za-z][\\s'\\-.A-Za-z]*$")
                        .containsMatchIn(currentState.user.lastName)
            val countryCodeValid = currentState.user.countryCode.isNotEmpty()

            // Requires every mandatory term to be accepted; it is true when no mandatory terms are
            // loaded.
            val optionalTncsValid = currentState.tncMandatory.all { it.accepted }
            // With an access code the phone must also be valid and at least one hub must be known.
            val canConfirm =
                if (currentState.hasAccessCode) {
                    firstNameValid && countryCodeValid && currentState.isPhoneNumberValid && optionalTncsValid &&
                        currentState.userValidHubs.isNotEmpty()
                } else {
                    firstNameValid && countryCodeValid && optionalTncsValid
                }

            currentState.copy(
                isConfirmEnabled = canConfirm,
            )
        }
    }

    /**
     * On success both TnC lists are replaced by a split on the mandatory flag; on error the
     * previous lists stay.
     */
    suspend fun getTncs(company: String) {
        val result: Result<TncsModel> = userRepository.getTncs(company)
        when (result) {
            is Result.Success -> {
                val tncs = result.value.results

                val mandatories = tncs.filter { it.mandatory }
                val optionals = tncs.filter { !it.mandatory }

                _formState.update { currentState ->
                    currentState.copy(
                        tncMandatory = mandatories,
                        tncOptionals = optionals,
                    )
                }
            }
            is Result.Error -> {}
        }
    }

    fun onFieldChanged(fieldModel: UserFieldModel) {
        _formState.update { currentState ->
            currentState.copy(
                user = currentState.user.copy(countryCode = fieldModel.value),
                selectedCountryLabel = fieldModel.label,
            )
        }
        updateFormValidity()
    }

    fun onConfirmClicked() {
        viewModelScope.launch {
            coroutineScope {
                completeProfile()
            }
        }
    }

    /**
     * Both requests start at once, and awaitAll waits for the two results; an exception in either
     * propagates out of here.
     */
    private suspend fun CoroutineScope.completeProfile() {
        val userProfileResult = async { confirmUserAsync() }
        val tncsResult = async { sendTncsAsync() }
        val resultArray = awaitAll(userProfileResult, tncsResult)

        // A Success carrying a null value counts as a failure, the same as an Error.
        if (resultArray.all { result ->
                when (result) {
                    is Result.Success -> result.value
                    is Result.Error -> null
                } != null
            }
        ) {
            if (_formState.value.hasAccessCode) {
                // sendHubs clears isLoading itself once its own request ends.
                sendHubs()
            } else {
                _events.value = Event(NavigateToMainEvent)
                _formState.update { it.copy(isLoading = false) }
            }
        } else {
            // One of the two calls failed.
            _formState.update { it.copy(isLoading = false) }
            Logger.log(">>> Complete profile errors")
        }
    }

    private fun sendHubs() {
        viewModelScope.launch {
            val userValidHubs: List<HubModel>

            _formState.value.apply {
                userValidHubs = this.userValidHubs
            }

            // Only the hub ids are sent, in the order the hubs are stored.
            val ids = arrayListOf<Int>().apply { addAll(userValidHubs.map { it.id }) }
            val result = hubRepository.saveHubs(ids)
            // isLoading is cleared in both branches, but only success navigates.
            when (result) {
                is Result.Success -> {
                    _formState.update {
                        it.copy(isLoading = false)
                    }
                    _events.value = Event(NavigateToCornerChoiceEvent)
                }
                is Result.Error -> {
                    _formState.update { it.copy(isLoading = false) }
                }
            }
        }
    }

    fun validateHubCode() {
        viewModelScope.launch {
            val state = _formState.value
            // Nothing happens for an empty code or for one already among the valid hubs, compared
            // ignoring case.
            if (state.userCurrentHubCode.isEmpty() ||
                state.userValidHubs.any { hub -> hub.hubCode.equals(state.userCurrentHubCode, true) }
            ) {
                return@launch
            }
            val result = hubRepository.getHub(_formState.value.userCurrentHubCode)
            when (result) {
                is Result.Success -> {
                    val hub: HubModel = result.value
                    // The company comes from this hub's code alone, so its TnC lists replace any
                    // loaded for earlier hubs.
                    getTncs(resolveCompany(null, hub.hubCode))
                    _formState.update { currentState ->
                        currentState.copy(
                            shouldShowTncConfirmation = true,
                            userValidHubs = currentState.userValidHubs + hub,
                            hubTnc = hub.tnc,
                            canShowTnc = true,
                        )
                    }
                }
                is Result.Error -> {
                    // A failed lookup hides the TnCs and leaves the hub list unchanged.
                    _formState.update { it.copy(showHubCodeError = true, canShowTnc = false) }
                }
            }
            updateFormValidity()
            // Posted after both success and error, but not after the early return above.
            _events.value = Event(FinishEvent)
        }
    }
}
