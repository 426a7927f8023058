/*
 * Renders the billing-information form as a stateless screen: all field values and the loading and
 * button state come from the caller, and every edit, selection or click is passed back through the
 * callbacks. Two local flags decide whether the address autocomplete or the nationality list is
 * shown over the form. A Box stacks its children in composition order, so the scrolling form sits
 * at the bottom, with the toolbar, bottom button, open overlay and loader drawn above it.
 */
package com.telteto.cyclearound.screen.payment.addbillingInfo

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleLabelText
import com.telteto.cyclearound.compose.athom.CycleLoader
import com.telteto.cyclearound.compose.athom.PaymentPageIndicator
import com.telteto.cyclearound.compose.organism.AutoCompletePlaces
import com.telteto.cyclearound.compose.organism.BillingInformationCard
import com.telteto.cyclearound.compose.organism.BottomButton
import com.telteto.cyclearound.compose.organism.CycleDropDownUserFields
import com.telteto.cyclearound.compose.organism.ToolbarHeaderBack
import com.telteto.cyclearound.domain.model.BillingAddressModel
import com.telteto.cyclearound.domain.model.UserFieldModel
import app.theme.Typography as AppTypography

@Composable
fun AddBillingInfoScreen(
    taxCode: String?,
    address: String?,
    city: String?,
    province: String?,
    postCode: String?,
    nationality: String?,
    countries: List<UserFieldModel>,
    confirmButtonEnabled: Boolean,
    showPaymentDesign:Boolean,
    isLoading: Boolean,
    onAddressSelected: (BillingAddressModel) -> Unit,
    onTaxCodeChange: (String) -> Unit,
    onAddressChange: (String) -> Unit,
    onCityChange: (String) -> Unit,
    onProvinceChange: (String) -> Unit,
    onPostalCodeChange: (String) -> Unit,
    onConfirmClicked: () -> Unit,
    onBackClicked: () -> Unit,
    onNationalityChanged: (UserFieldModel) -> Unit,
) {
    val scrollState = rememberScrollState()
    // Held with remember, so this flag and the countries flag reset to false if the composition is
    // recreated; the caller's field values are not affected.
    var isAddressDropdownOpened by remember {
        mutableStateOf(false)
    }
    var isCountriesDropdownOpened by remember {
        mutableStateOf(false)
    }
    // Back closes whichever dropdown is open instead of leaving the screen
    BackHandler (isAddressDropdownOpened || isCountriesDropdownOpened) { isAddressDropdownOpened = false
        isCountriesDropdownOpened = false }
    // Enabled only while the address autocomplete is open, and like the handler above it closes
    // that overlay.
    BackHandler(isAddressDropdownOpened) { isAddressDropdownOpened = false }
    Box(modifier = Modifier
        .fillMaxSize()
        .background(colorResource(R.color.white))) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(
                        start = dimensionResource(R.dimen.material_double),
                        end = dimensionResource(R.dimen.material_double),
                        top = dimensionResource(R.dimen.toolbar_header_height),
                        bottom = dimensionResource(R.dimen.bike_bottom_bar_height)
                    )
            ) {
                Column {
                    // The step indicator appears only in the payment flow, marking step 3 of 4;
                    // otherwise the body text is the first item.
                    if(showPaymentDesign)
                    PaymentPageIndicator(selectedPage = 3, pageCount = 4)
                    CycleLabelText(
                        text =stringResource(R.string.billing_information_body) ,
                        style = AppTypography.body.copy(color = colorResource(R.color.grey_text)),

                    )
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_double)))
                    BillingInformationCard(
                        taxCode = taxCode ?: "",
                        address = address ?: "",
                        city = city ?: "",
                        postalCode = postCode ?: "",
                        selectedCountry = nationality ?: "",
                        province = province ?: "",
                        onAddressChange = {
                            onAddressChange(it)
                            isAddressDropdownOpened = true
                        },
                        onTaxCodeChange = onTaxCodeChange,
                        onCityChange = onCityChange,
                        onOpenNations = { isCountriesDropdownOpened = true},
                        onProvinceChange = onProvinceChange,
                        onPostalCodeChange = onPostalCodeChange
                    )
                }
            }
            ToolbarHeaderBack(
                backTitle =stringResource(R.string.payment_method) ,
                title = stringResource(R.string.add_payment),
                onBackClick =onBackClicked
            )
            // Declared after the form Column, so it draws above the scrolled content at the bottom
            // of the screen.
            BottomButton(buttonText = stringResource(R.string.to_continue), enabled = confirmButtonEnabled, onButtonClicked = onConfirmClicked)

            if (isAddressDropdownOpened) {
                // Receives the caller's onAddressChange directly, so edits inside the overlay
                // update the address without running the card's wrapper again.
                AutoCompletePlaces(
                    address = address ?: "",
                    onAddressChange = onAddressChange,
                    onAddressSelected = {
                        isAddressDropdownOpened = false
                        onAddressSelected(it) },
                    onAddressNotFoundClicked = {
                        isAddressDropdownOpened = false
                    },
                    onClose = { isAddressDropdownOpened = false })
            }
            if (isCountriesDropdownOpened) {
                Column(modifier = Modifier.fillMaxSize()) {
                    // The Column has no background, so this spacer leaves a header-height strip
                    // above the list transparent.
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.profile_toolbar_header_height)))
                    CycleDropDownUserFields(
                        title = R.string.nationality,
                        countries = countries,
                        onCountryClicked = {
                            isCountriesDropdownOpened = false
                            onNationalityChanged(it)
                        },
                        onCloseClick = {
                            isCountriesDropdownOpened = false
                        }
                    )
                }
                }
        // Composed last in the Box, so the loader draws above the form, the toolbar, the button
        // and any open overlay.
        if(isLoading)
            CycleLoader()
        }

    }
