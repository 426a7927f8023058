/*
 * Lays out the profile-completion screen as a stateless composable, with all values and event
 * handlers supplied by the caller. The only state it owns is the scroll state, which is shared by
 * the form body and the header. A Box stacks the body, then the header, then an optional loader on
 * top. Several flags reach the body under other names: nationalityEnabled becomes
 * isDropdownCountry, shouldTnc becomes showTerms, isEditable becomes isHubCodeEnabled and
 * isConfirmEnabled becomes isSubmitEnabled.
 */
package com.telteto.cyclearound.screen.profile.complete

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.telteto.cyclearound.compose.athom.CycleLoader
import com.telteto.cyclearound.compose.organism.BodyCompleteProfile
import com.telteto.cyclearound.compose.organism.HeaderCompleteProfile
import com.telteto.cyclearound.domain.model.TncModel
import com.telteto.cyclearound.domain.model.UserFieldModel

/**
 * Every field value and check state is read from parameters, so the caller must feed each change
 * back in through them. isConfirmEnabled defaults to false, so the submit stays disabled unless
 * the caller enables it.
 */
@Composable
fun CompleteProfileScreen(
    email: String,
    name: String,
    surname: String,
    mobilePhone: String,
    phonePrefix: String,
    selectedCountry: String,
    nationalityEnabled: Boolean,
    isCorporate: Boolean,
    countries: List<UserFieldModel>,
    accessCodeChecked: Boolean,
    userCurrentHubCode: String,
    hubCodeValid: Boolean,
    userHubCodeInput: String?,
    hubCodes: List<String>?,
    tncMandatory: List<TncModel>,
    tncOptionals: List<TncModel>,
    isEditable: Boolean,
    shouldTnc: Boolean,
    isLoading: Boolean = false,
    isConfirmEnabled: Boolean = false,
    onNameChanged: (name: String) -> Unit,
    onSurnameChanged: (surname: String) -> Unit,
    onNationalityChanged: (country: UserFieldModel) -> Unit,
    onDoneClick: (userInput: String?) -> Unit,
    onUserHubCodeChanged: (hubCode: String) -> Unit,
    onAddUserHubCodeClick: () -> Unit,
    onInfoClick: () -> Unit,
    onLogoutClicked: () -> Unit,
    onConfirmClicked: () -> Unit,
    onPhoneNumberChanged: (
        phonePrefix: String,
        mobilePhone: String,
        phoneNumberValid: Boolean
    ) -> Unit,
    onAccessCodeChecked: (checked: Boolean) -> Unit,
    onTncMandatoryChecked: (tncId: String, checked: Boolean) -> Unit,
    onTncOptionalChecked: (tncId: String, checked: Boolean) -> Unit,
) {
    // The same instance goes to both the body and the header, so they track one scroll position.
    // Giving either its own state would decouple them.
    val scrollState = rememberScrollState()

    // A Box draws its children in declaration order, so later children paint over earlier ones.
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The hub code field's done action is routed to onDoneClick, which receives the user
        // input.
        BodyCompleteProfile(
            scroll = scrollState,
            email = email,
            name = name,
            surname = surname,
            selectedCountry = selectedCountry,
            isDropdownCountry = nationalityEnabled,
            isCorporate = isCorporate,
            showTerms = shouldTnc,
            countries = countries,
            phonePrefix = phonePrefix,
            mobilePhone = mobilePhone,
            isSubmitEnabled = isConfirmEnabled,
            userCurrentHubCode = userCurrentHubCode,
            hubCodeValue = userHubCodeInput,
            hubCodes = hubCodes,
            tncMandatory = tncMandatory,
            tncOptionals = tncOptionals,
            isHubCodeEnabled = isEditable,
            onNameChanged = onNameChanged,
            onSurnameChanged = onSurnameChanged,
            onNationalityChanged = onNationalityChanged,
            onUserHubCodeChanged = onUserHubCodeChanged,
            onDoneClick = onDoneClick,
            onAddUserHubCodeClick = onAddUserHubCodeClick,
            onInfoClick = onInfoClick,
            onPhoneNumberChanged = onPhoneNumberChanged,
            onTncMandatoryChecked = onTncMandatoryChecked,
            onTncOptionalChecked = onTncOptionalChecked,
            onLogoutClick = onLogoutClicked,
            onConfirmClick = onConfirmClicked,
        )
        // The header is declared after the body so that it is drawn above it.
        HeaderCompleteProfile(
            scroll = scrollState,
            accessCodeChecked = accessCodeChecked,
            onAccessCodeChecked = onAccessCodeChecked
        )

        // The loader is declared last, so it draws over both the body and the header.
        if (isLoading) {
            CycleLoader()
        }
    }
}
