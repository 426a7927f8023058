/*
 * Builds the complete-profile screen in Compose: a header with an image that scrolls at half
 * speed, a scrolling form body, and a nationality picker overlay. BodyCompleteProfile receives
 * every form value as a parameter and reports each edit through a callback, so the caller owns and
 * updates the data. Its only local state is whether the picker is open. The header and body must
 * be given the same ScrollState, because the body leaves a gap the height of the header and the
 * header shifts by half of that scroll offset. Corporate users get phone, country and hub code
 * fields, and everyone else gets only the country field.
 */
package com.telteto.cyclearound.compose.organism

import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleButton
import com.telteto.cyclearound.compose.athom.CycleButtonSharp
import com.telteto.cyclearound.compose.athom.CycleInputText
import com.telteto.cyclearound.compose.athom.CycleDropDownPhoneCountries
import com.telteto.cyclearound.compose.athom.CycleInputDropDownSelectorRes
import com.telteto.cyclearound.compose.athom.CycleLabel
import com.telteto.cyclearound.compose.athom.CycleLabelCaption
import com.telteto.cyclearound.compose.athom.CycleValidateItemList
import com.telteto.cyclearound.compose.athom.CyclePrivacySlot
import com.telteto.cyclearound.domain.model.TncModel
import com.telteto.cyclearound.domain.model.UserFieldModel
import app.theme.Typography

/**
 * Used as a height, not a width: it is the header height, the body's top gap and the picker
 * overlay's top offset, so changing it moves all three together.
 */
val contentWidth = 375.dp

/**
 * Country field for non-corporate users. In dropdown mode the selector's Boolean is passed
 * straight to onCountrySelected, which BodyCompleteProfile uses to open or close the nationality
 * picker. countryRes is only read in that branch.
 */
@Composable
fun BasicUserFormRegistration(
    selectedCountry: String,
    isDropdown: Boolean,
    @StringRes countryRes: Int?,
    onCountrySelected: (Boolean) -> Unit
) {
    if (isDropdown) {
        CycleInputDropDownSelectorRes(
            modifier = Modifier.fillMaxWidth(),
            label = selectedCountry,
            onValueChange = onCountrySelected,
            labelRes = countryRes
        )
    } else {
        // Read-only branch: input is discarded and the field is disabled, so selectedCountry can
        // only change when the caller passes a new value.
        CycleInputText(
            label = stringResource(id = R.string.country_mandatory),
            value = selectedCountry,
            onValueChanged = {},
            enabled = false
        )
    }
}

/**
 * Lays out the form body, then the picker overlay when it is open. The confirm button's label and
 * the set of fields both depend on isCorporate, and the terms switches appear only when showTerms
 * is true.
 */
@Composable
fun BodyCompleteProfile(
    scroll: ScrollState,
    email: String,
    name: String,
    surname: String,
    selectedCountry: String,
    isDropdownCountry: Boolean,
    countries: List<UserFieldModel>,
    phonePrefix: String,
    mobilePhone: String,
    isCorporate: Boolean,
    showTerms: Boolean,
    userCurrentHubCode: String,
    hubCodeValue: String?,
    isHubCodeEnabled: Boolean,
    hubCodes: List<String>?,
    tncMandatory: List<TncModel>,
    tncOptionals: List<TncModel>,
    isSubmitEnabled: Boolean,
    onNameChanged: (String) -> Unit,
    onSurnameChanged: (String) -> Unit,
    onNationalityChanged: (UserFieldModel) -> Unit,
    onUserHubCodeChanged: (String) -> Unit,
    onDoneClick: (String) -> Unit,
    onAddUserHubCodeClick: () -> Unit,
    onInfoClick: () -> Unit,
    onPhoneNumberChanged: (String, String, Boolean) -> Unit,
    onTncMandatoryChecked: (String, Boolean) -> Unit,
    onTncOptionalChecked: (String, Boolean) -> Unit,
    onLogoutClick: () -> Unit,
    onConfirmClick: () -> Unit
) {
    // Held with remember, so it survives recomposition but resets to closed when this composable
    // leaves the composition. It is set by the country selectors and cleared by back, by a pick or
    // by close.
    var showNationality by remember { mutableStateOf(false) }

    // Enabled only while the picker is open, so back closes the picker instead of leaving the
    // screen. While it is closed, back goes to other handlers.
    BackHandler(showNationality) {
        showNationality = false
    }

    Box(
        modifier = Modifier
            .background(colorResource(id = R.color.white))
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scroll),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // These two spacers add up to exactly contentWidth, so the form starts just below the
            // header. For example, if material_double resolved to 32dp, the heights would be 343dp
            // + 32dp = 375dp.
            Spacer(modifier = Modifier.height(contentWidth - dimensionResource(id = R.dimen.material_double)))
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen.material_double))
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(dimensionResource(id = R.dimen.material_single)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CycleInputText(
                    label = stringResource(id = R.string.name_mandatory),
                    value = name,
                    onValueChanged = onNameChanged,
                    singleLine = true
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_single)))
                CycleInputText(
                    label = stringResource(id = R.string.surname_mandatory),
                    value = surname,
                    onValueChanged = onSurnameChanged,
                    singleLine = true
                )

                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_single)))

                if (isCorporate) {
                    // onOpenNations writes the selector's Boolean straight into showNationality,
                    // the same way the basic form's onCountrySelected does.
                    CorporateUserFormRegistration(
                        phonePrefix = phonePrefix,
                        mobilePhone = mobilePhone,
                        selectedCountry = selectedCountry,
                        isDropdownCountry = isDropdownCountry,
                        userCurrentHubCode = userCurrentHubCode,
                        hubCodeValue = hubCodeValue,
                        isHubCodeEnabled = isHubCodeEnabled,
                        hubCodes = hubCodes,
                        onUserHubCodeChanged = onUserHubCodeChanged,
                        onDoneClick = onDoneClick,
                        onAddUserHubCodeClicked = onAddUserHubCodeClick,
                        onMobilePhoneChange = onPhoneNumberChanged,
                        onOpenNations = { showNationality = it },
                        onInfoClick = onInfoClick
                    )
                } else {
                    BasicUserFormRegistration(
                        selectedCountry = selectedCountry,
                        isDropdown = isDropdownCountry,
                        countryRes = R.string.country_mandatory,
                        onCountrySelected = { showNationality = it }
                    )
                }
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_double)))

                // Mandatory terms are listed first, then optional ones marked isMandatory = false,
                // and each switch has a spacer above it. A switch's checked state comes from
                // it.accepted, so a toggle only shows as changed once the caller passes an updated
                // list.
                if (showTerms) {
                    Column(
                        modifier = Modifier.padding(start = dimensionResource(id = R.dimen.material_single))
                    ) {
                        tncMandatory.forEach {
                            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_single)))
                            // The lambda captures this TncModel, so the callback receives the
                            // item's id together with the new checked value.
                            CyclePrivacySlot(
                                checked = it.accepted,
                                label = it.text,
                                onSwitchChecked = { value ->
                                    onTncMandatoryChecked(it.id, value)
                                })
                        }
                        // Optional terms report through their own callback, so the caller can tell
                        // them apart from mandatory ones by callback as well as by id.
                        tncOptionals.forEach {
                            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_single)))
                            CyclePrivacySlot(
                                isMandatory = false,
                                checked = it.accepted,
                                label = it.text,
                                onSwitchChecked = { value ->
                                    onTncOptionalChecked(it.id, value)
                                })
                        }
                    }
                }
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(R.dimen.material_ninth))
                )
                // The account email is shown under the "registered as" label, and the logout
                // button directly follows it.
                CycleLabel(
                    labelResId = R.string.you_are_registered_as
                )
                CycleLabelCaption(text = email)

                CycleButtonSharp(label = R.string.logout, iconRes = R.drawable.ic_logout) {
                    onLogoutClick()
                }
            }

            // The confirm area is the last child of the scrolling column, so it scrolls with the
            // form rather than staying pinned. It has a fixed height and rounded top corners.
            Box(
                modifier = Modifier
                    .clip(
                        RoundedCornerShape(
                            topStart = dimensionResource(id = R.dimen.label_corner_radius),
                            topEnd = dimensionResource(id = R.dimen.label_corner_radius)
                        )
                    )
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen.complete_profile_bottom_height))
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colorResource(id = R.color.white_blur))
                        .padding(
                            start = dimensionResource(id = R.dimen.material_double),
                            top = dimensionResource(id = R.dimen.material_double),
                            end = dimensionResource(id = R.dimen.material_double)
                        )
                ) {
                    // The label is to_continue for corporate users and confirm otherwise, but both
                    // labels call onConfirmClick. The button reacts only while isSubmitEnabled is
                    // true.
                    CycleButton(
                        modifier = Modifier,
                        label = stringResource(
                            id = if (isCorporate) R.string.to_continue else R.string.confirm
                        ),
                        enabled = isSubmitEnabled
                    ) {
                        onConfirmClick()
                    }
                }
            }
        }
    }

    // Emitted as a sibling after the Box, so its placement depends on the caller's layout. Its
    // contentWidth spacer starts the picker at the header's height.
    if (showNationality)
        Column(modifier = Modifier.fillMaxSize()) {
            Spacer(modifier = Modifier.height(contentWidth))
            // A pick closes the picker first and then forwards the chosen UserFieldModel. Close
            // only hides the picker and reports nothing.
            CycleDropDownUserFields(
                title = R.string.nationality,
                countries = countries,
                onCountryClicked = {
                    showNationality = false
                    onNationalityChanged(it)
                },
                onCloseClick = { showNationality = false }
            )
        }
}

/**
 * Has no container of its own, so its children go straight into the caller's Column: phone,
 * country and hub codes, in that order. The country branch behaves like BasicUserFormRegistration,
 * except that the dropdown label resource is fixed.
 */
@Composable
fun CorporateUserFormRegistration(
    phonePrefix: String,
    mobilePhone: String,
    selectedCountry: String,
    isDropdownCountry: Boolean,
    userCurrentHubCode: String = "",
    hubCodeValue: String?,
    isHubCodeEnabled: Boolean,
    hubCodes: List<String>?,
    onUserHubCodeChanged: (String) -> Unit,
    onDoneClick: (String) -> Unit,
    onAddUserHubCodeClicked: () -> Unit,
    onMobilePhoneChange: (String, String, Boolean) -> Unit,
    onOpenNations: (Boolean) -> Unit,
    onInfoClick: () -> Unit
) {
    // Always enabled. The three callback values are passed to onMobilePhoneChange exactly as the
    // phone component supplies them.
    CycleDropDownPhoneCountries(
        prefix = phonePrefix,
        phone = mobilePhone,
        label = stringResource(id = R.string.phone_mandatory),
        enabled = true,
        onValueChange = onMobilePhoneChange
    )

    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_single)))

    // As in the basic form, the selector's Boolean drives the picker, while the plain field is
    // read-only.
    if (isDropdownCountry) {
        CycleInputDropDownSelectorRes(
            modifier = Modifier.fillMaxWidth(),
            label = selectedCountry,
            labelRes = R.string.country_mandatory,
            onValueChange = onOpenNations
        )
    } else {
        CycleInputText(
            label = stringResource(id = R.string.country_mandatory),
            value = selectedCountry,
            onValueChanged = {},
            enabled = false
        )
    }

    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_double)))


    // A null hubCodeValue becomes an empty string and a null hubCodes becomes an empty list, so
    // the list component always gets non-null input. userCurrentHubCode, which defaults to empty,
    // is shown as the placeholder.
    CycleValidateItemList(
        placeholder = userCurrentHubCode,
        label = stringResource(id = R.string.add_hub_code_label),
        subtitle = stringResource(id = R.string.hub_codes),
        value = hubCodeValue ?: "",
        items = hubCodes.orEmpty(),
        enabled = isHubCodeEnabled,
        onValueChanged = onUserHubCodeChanged,
        onDoneClick = onDoneClick,
        onButtonClick = onAddUserHubCodeClicked,
        onInfoClick = onInfoClick
    )
}

/**
 * Fixed at contentWidth tall, to match the gap BodyCompleteProfile leaves above its form.
 */
@Composable
fun HeaderCompleteProfile(
    scroll: ScrollState,
    accessCodeChecked: Boolean,
    onAccessCodeChecked: (Boolean) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(contentWidth)
            .background(Color.Transparent)
            // Moves the header up at half the scroll speed
            .graphicsLayer {
                // scroll.value is in pixels. With the body scrolled 200px, the header moves up
                // 100px, so the form slides over it.
                translationY = -scroll.value.toFloat() / 2f
            }
    ) {
        // The image is cropped to fill the width, and only its bottom-end corner is rounded. Its
        // empty description means screen readers get no text for it.
        Image(
            painter = painterResource(id = R.drawable.complete_profile_header),
            contentDescription = "",
            modifier = Modifier
                .clip(RoundedCornerShape(bottomEnd = 30.dp))
                .fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
        // SpaceBetween places the small spacer at the top and pushes the title column to the
        // bottom of the header.
        Column(
            modifier = Modifier
                .padding(dimensionResource(id = R.dimen.material_single))
                .fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_single)))
            Column(
                modifier = Modifier.padding(start = dimensionResource(id = R.dimen.material_single))
            ) {
                Text(text = stringResource(id = R.string.complete_your_profile_new_line), style = Typography.heroHeading)
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_single)))
            }
        }
    }
}
