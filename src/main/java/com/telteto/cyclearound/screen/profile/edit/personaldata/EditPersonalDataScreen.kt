/*
 * Shows a full-screen form for editing a user's first name, surname, nationality, phone and tax
 * code, with a confirm button. The outer composable reads the country list from UserViewModel's
 * userFields LiveData. It hands that list to the content composable, together with every field
 * value and callback from the caller. The content keeps only its scroll position and whether the
 * nationality list is open. Every edit goes straight out through the callbacks, so the caller must
 * feed new values back in for the fields to change. While isLoading is true, a loader replaces the
 * header and the form.
 */
package com.telteto.cyclearound.screen.profile.edit.personaldata

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleButton
import com.telteto.cyclearound.compose.athom.CycleDropDownPhoneCountries
import com.telteto.cyclearound.compose.athom.HeaderClose
import com.telteto.cyclearound.compose.athom.CycleInputTaxCode
import com.telteto.cyclearound.compose.athom.CycleInputDropDownSelectorRes
import com.telteto.cyclearound.compose.athom.CycleInputText
import com.telteto.cyclearound.compose.athom.CycleLoader
import com.telteto.cyclearound.compose.organism.CycleDropDownUserFields
import com.telteto.cyclearound.domain.model.UserFieldModel
import com.telteto.cyclearound.domain.viewmodel.UserViewModel

/**
 * Holds no form state of its own. The only thing it takes from the view model is the country list,
 * and every other argument is passed through unchanged to the content composable.
 */
@Composable
internal fun EditPersonalDataScreen(
    model: UserViewModel = viewModel(),
    firstName: String,
    lastName: String,
    selectedCountry: String,
    phonePrefix: String,
    mobilePhone: String,
    fiscalCode: String,
    isPhoneMandatory: Boolean,
    isConfirmEnabled: Boolean,
    isLoading : Boolean,
    billingCountryCode : String,
    onFirstNameChange: (String) -> Unit,
    onLastNameChange: (String) -> Unit,
    onMobilePhoneChange: (String,String,Boolean) -> Unit,
    onNationalityChange: (UserFieldModel) -> Unit,
    onCloseClick: () -> Unit,
    onConfirmClick: () -> Unit,
    onTaxCodeChange: (String) -> Unit,

    ) {

    // observeAsState yields null until the LiveData has a value, and null userFields gives an
    // empty list, so the nationality list can open with no entries instead of failing.
    val userFields by model.userFields.observeAsState()
    val countries = userFields?.countriesCodes ?: listOf()

    EditPersonalDataScreenContent(
        firstName,
        lastName,
        selectedCountry,
        countries,
        phonePrefix,
        mobilePhone,
        fiscalCode,
        isPhoneMandatory,
        isConfirmEnabled,
        isLoading,
        billingCountryCode,
        onFirstNameChange,
        onLastNameChange,
        onMobilePhoneChange,
        onNationalityChange,
        onCloseClick,
        onConfirmClick,
        onTaxCodeChange
    )
}

/**
 * Used as a height in dp for the spacer above the nationality list, so the list starts 375 dp
 * below the top of the surface.
 */
internal val contentWidth = 375f

/**
 * Stateless apart from the scroll position and the open flag of the nationality list, so it can be
 * called directly with fixed values and no view model.
 */
@Composable
internal fun EditPersonalDataScreenContent(
    firstName: String,
    lastName: String,
    selectedCountry: String,
    countries: List<UserFieldModel>,
    phonePrefix: String,
    mobilePhone: String,
    fiscalCode: String,
    isPhoneMandatory: Boolean,
    isConfirmEnabled: Boolean,
    isLoading : Boolean,
    billingCountryCode : String,
    onFirstNameChange: (String) -> Unit,
    onLastNameChange: (String) -> Unit,
    onMobilePhoneChange: (String,String,Boolean) -> Unit,
    onNationalityChange: (UserFieldModel) -> Unit,
    onCloseClick: () -> Unit,
    onConfirmClick: () -> Unit,
    onTaxCodeChange: (String) -> Unit
) {
    val scrollState = rememberScrollState()
    // Kept with remember, not rememberSaveable, so the list is closed again after a configuration
    // change recreates the composition.
    var expandedState by remember { mutableStateOf(false) }

    // While the list is open, back only closes it. While it is closed, this handler is disabled
    // and back falls through to the next registered handler.
    BackHandler(enabled = expandedState) {
        expandedState = false
    }

    // Surface places its content in a Box, so the overlay Column declared after the form is drawn
    // on top of it.
    Surface(modifier = Modifier.fillMaxSize()) {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = colorResource(id = R.color.white))
        ) {
            // Loading hides the header, the fields and the button, but the overlay below is still
            // drawn if the list is open.
            if(isLoading)
                CycleLoader()
            else {
                HeaderClose(
                    title = stringResource(id = R.string.modify_personal_data),
                    onClick = onCloseClick)

                // Padding comes before fillMaxSize and verticalScroll, so the scrolling area sits
                // inside the triple margin on the start, end and bottom.
                Column(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(id = R.dimen.material_triple),
                            end = dimensionResource(id = R.dimen.material_triple),
                            bottom = dimensionResource(id = R.dimen.material_triple)
                        )
                        .fillMaxSize()
                        .verticalScroll(scrollState)
                ) {

                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_quad)))

                    (CycleInputText(
                        label = stringResource(id = R.string.name_mandatory),
                        value = firstName,
                        onValueChanged = onFirstNameChange
                    ))

                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_double)))

                    (CycleInputText(
                        label = stringResource(id = R.string.surname_mandatory),
                        value = lastName,
                        onValueChanged = onLastNameChange
                    ))

                    // A tap on the country field opens the nationality list, drawn over the form.
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_double)))

                    // The selected country text is shown as the label. The flag the selector
                    // reports is written straight into expandedState, and that state is what shows
                    // or hides the overlay.
                    CycleInputDropDownSelectorRes(
                        label = selectedCountry,
                        labelRes = R.string.country_mandatory,
                        onValueChange = { expandedState = it }
                    )

                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_double)))

                    // Only the label changes with isPhoneMandatory; nothing here checks the phone
                    // value itself.
                    val placeholder = if (isPhoneMandatory == true) {
                        stringResource(id = R.string.phone_mandatory)
                    } else {
                        stringResource(id = R.string.phone)
                    }

                    // All three values the phone field reports go to onMobilePhoneChange
                    // unchanged.
                    CycleDropDownPhoneCountries(
                        prefix = phonePrefix,
                        phone = mobilePhone,
                        label = placeholder,
                        onValueChange = onMobilePhoneChange)

                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_double)))

                    (CycleInputTaxCode(
                        value = fiscalCode,
                        billingCountryCode = billingCountryCode,
                        onValueChanged = onTaxCodeChange
                    ))

                    // pushes the confirm button to the bottom
                    Spacer(modifier = Modifier.weight(1f, true))

                    // Enabled only by the caller's flag; the screen runs no validation of its own
                    // before onConfirmClick.
                    CycleButton(
                        label = stringResource(id = R.string.confirm),
                        enabled = isConfirmEnabled,
                        onButtonClicked = onConfirmClick
                    )

                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.bottom_spacer)))
                }
            }
        }

        // Drawn over the form. Choosing a country and dismissing both close the list. A choice
        // also reports the selected item through onNationalityChange.
        if (expandedState) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
            ) {
                // The spacer draws nothing, so the form stays visible in the 375 dp band above the
                // list.
                Spacer(
                    modifier = Modifier
                        .height(contentWidth.dp)
                )

                // Both callbacks clear expandedState. On a choice, the flag is cleared before
                // onNationalityChange is called, so the list is already marked closed when the
                // caller handles the chosen country.
                CycleDropDownUserFields(
                    title = R.string.nationality,
                    countries = countries,
                    onCountryClicked = {
                        expandedState = false
                        onNationalityChange(it)
                    },
                    onCloseClick = {
                        expandedState = false
                    })
            }
        }
    }
}
