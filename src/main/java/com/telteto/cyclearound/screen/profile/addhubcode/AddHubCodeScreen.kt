/*
 * Renders a stateless form to enter a hub code alongside a phone number: every shown value arrives
 * as a parameter and every user action leaves through a callback, so the caller owns all state and
 * validation. While isLoading is true, only a loader is drawn in the scrolling column. Otherwise
 * the toolbar comes first, then the hub code field with its suggestion list and the phone field. A
 * confirm button gated by isConfirmEnabled and a fixed-height bottom box follow.
 */
package com.telteto.cyclearound.screen.profile.addhubcode

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleDropDownPhoneCountries
import com.telteto.cyclearound.compose.athom.CycleLoader
import com.telteto.cyclearound.compose.athom.CycleValidateItemList
import com.telteto.cyclearound.compose.athom.CycleButton
import com.telteto.cyclearound.compose.organism.ToolbarHeaderBack

/*
* AddHubCodeScreen
* -------------------------------
* Purpose: screen to enter the hub code and the mobile phone, with a loading state.
* Inputs: screen values and callbacks from the caller.
* Outputs: Composable UI and UI events routed back to the caller.
*/
@Composable
fun AddHubCodeScreen(onBackClick: () -> Unit,
                     hubCodeError: String?,
                     hubCodes: List<String>?,
                     phonePrefix: String,
                     mobilePhone: String,
                     isConfirmEnabled: Boolean,
                     isLoading: Boolean = false,
                     onDoneClick: (String) -> Unit,
                     userCurrentHubCode: String,
                     onUserHubCodeChanged: (String) -> Unit,
                     onInfoClick: () -> Unit,
                     onConfirmClicked: () -> Unit,
                     onMobilePhoneChange: (String, String, Boolean) -> Unit) {
    // The outer Box fills the screen and holds only the scrolling Column, so the whole screen
    // content scrolls as one.
    Box(modifier = Modifier.fillMaxSize()) {
        // The scroll state is remembered across recompositions, so typing or error updates do not
        // reset the scroll position.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The loading branch replaces everything, including the toolbar and its back action.
            // When isLoading turns false, the form is drawn again from whatever parameter values
            // the caller passes at that moment.
            if (isLoading) {
                CycleLoader()
            } else {
                // The back action is wrapped in a lambda that just calls onBackClick.
                ToolbarHeaderBack(
                    backTitle = stringResource(R.string.insert_hub_code),
                    title = stringResource(id = R.string.complete_your_profile),
                    onBackClick = { onBackClick() })
                // The form is padded triple at the sides, double on top and half at the bottom.
                Column(
                    modifier = Modifier.padding(
                        start = dimensionResource(id = R.dimen.material_triple),
                        top = dimensionResource(id = R.dimen.material_double),
                        end = dimensionResource(id = R.dimen.material_triple),
                        bottom = dimensionResource(id = R.dimen.material_half)
                    ),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // This spacer separates the toolbar from the hub code field.
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_double)))
                    // A null hubCodes list is shown as no codes. The done action and losing focus
                    // are routed to onDoneClick, the info icon to onInfoClick; an error replaces
                    // the field's label.
                    CycleValidateItemList(value = userCurrentHubCode,
                        subtitle = stringResource(id = R.string.insert_hub_code_and_phone_number),
                        label = hubCodeError ?: stringResource(id = R.string.hub_codes_mandatory),
                        items = hubCodes ?: emptyList(),
                        showButton = false,
                        onValueChanged = onUserHubCodeChanged,
                        onDoneClick = onDoneClick,
                        onButtonClick = {
                        }, onInfoClick = onInfoClick)
                    // This spacer separates the hub code field from the phone field.
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_double)))
                    // The prefix and number are shown exactly as the caller passes them, with the
                    // field created as not enabled. Any change the component reports arrives as
                    // two strings and a boolean, which are forwarded unchanged to
                    // onMobilePhoneChange.
                    CycleDropDownPhoneCountries(
                        prefix = phonePrefix,
                        phone = mobilePhone,
                        label = stringResource(id = R.string.phone_mandatory),
                        enabled = false,
                        onValueChange = onMobilePhoneChange
                    )
                    // The button group is padded quad above and triple below, and fills the width
                    // so the button stays centred.
                    Column(
                        modifier = Modifier
                            .padding(
                                top = dimensionResource(id = R.dimen.material_quad),
                                bottom = dimensionResource(id = R.dimen.material_triple)
                            )
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The screen does no checks of its own; the button is enabled only through
                        // isConfirmEnabled. The click passes no arguments, so the caller must
                        // confirm using the hub code and phone it already holds in its own state.
                        CycleButton(
                            modifier = Modifier,
                            label = stringResource(R.string.confirm),
                            enabled = isConfirmEnabled,
                            onButtonClicked = { onConfirmClicked() })
                        // This spacer keeps a single-unit gap below the confirm button inside the
                        // padded group.
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_single)))
                    }
                    // This full-width box reserves a fixed height at the bottom of the form, taken
                    // from complete_profile_bottom_height. Only its top corners are rounded, using
                    // label_corner_radius.
                    Box(modifier = Modifier
                        .clip(
                            RoundedCornerShape(
                                topStart = dimensionResource(id = R.dimen.label_corner_radius),
                                topEnd = dimensionResource(id = R.dimen.label_corner_radius)
                            )
                        )
                        .fillMaxWidth()
                        .height(dimensionResource(id = R.dimen.complete_profile_bottom_height)))
                }
            }
        }
    }
}
