/*
 * Lays out a billing form in Compose: BillingInformationCard draws a white, elevated card with a
 * title and a tax code field, then hands the address block to BillingInfoCardContent. Both
 * composables hold no state. Every value arrives as a parameter and every edit leaves through a
 * callback, so the caller owns the data and must recompose with new values. Whether the address is
 * empty decides two things: the divider under the tax code, and whether the city, province, postal
 * code and country fields appear.
 */
package com.telteto.cyclearound.compose.organism

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.Typography
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleInputDropDownSelectorRes
import com.telteto.cyclearound.compose.athom.CycleLabelText
import com.telteto.cyclearound.compose.athom.CycleInputText

/**
 * Takes nullable strings and shows null as an empty field. When showAddressDetails is false, only
 * the address field and the padded empty card render. For example, an address of "" passed from
 * BillingInformationCard hides the other four inputs.
 */
@Composable
fun BillingInfoCardContent(
  address: String?,
  city: String?,
  province: String?,
  postalCode: String?,
  country: String?,
  showAddressDetails: Boolean,
  onAddressChange: (String) -> Unit,
  onOpenNations: (Boolean) -> Unit,
  onCityChange: (String) -> Unit,
  onProvinceChange: (String) -> Unit,
  onPostalCodeChange: (String) -> Unit
) {
  Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start)
  {
    // The empty onValueChanged drops keystrokes, so the shown text changes only when the caller
    // passes a new address. Focus is the only event this field reports.
    CycleInputText(
      value = address ?: "",
      label = stringResource(R.string.address_mandatory),
      iconRes = com.telteto.cyclearound.R.drawable.ic_position,
      imeAction = ImeAction.Next,
      onValueChanged = { },
      // forwards the current address when the field gains focus
      onFocusChanged = { if (it.isFocused) onAddressChange(address ?: "") }
    )
    Card(
      modifier = Modifier.padding(bottom = 16.dp),
      shape = RoundedCornerShape(1),
      content = { }
    )
    // Each of the four detail fields is preceded by a material_double spacer, which keeps the gaps
    // below the address field even.
    if (showAddressDetails) {
      Spacer(Modifier.height(dimensionResource(R.dimen.material_double)))
      CycleInputText(
        value = city ?: "",
        label = stringResource(R.string.city),
        imeAction = ImeAction.Next,
        onValueChanged = onCityChange
      )
      Spacer(Modifier.height(dimensionResource(R.dimen.material_double)))
      CycleInputText(
        value = province ?: "",
        label = stringResource(R.string.province),
        imeAction = ImeAction.Next,
        onValueChanged = onProvinceChange
      )
      Spacer(Modifier.height(dimensionResource(R.dimen.material_double)))
      CycleInputText(
        value = postalCode ?: "",
        label = stringResource(R.string.cap),
        onValueChanged = onPostalCodeChange
      )
      Spacer(Modifier.height(dimensionResource(R.dimen.material_double)))
      // The dropdown uses the chosen country as its label text and passes its Boolean straight to
      // onOpenNations. It reports no country value of its own, so the caller must supply the new
      // selectedCountry.
      CycleInputDropDownSelectorRes(
        modifier = Modifier.fillMaxWidth(),
        label = country ?: "",
        labelRes = R.string.country_mandatory,
        onValueChange = onOpenNations
      )
    }
  }
}

/**
 * Takes non-null strings, unlike the content composable, and forwards them by position. The
 * argument order must match BillingInfoCardContent's parameter list: neighbouring parameters share
 * the types String or (String) -> Unit, so a swap would still compile.
 */
@Composable
fun BillingInformationCard(
  taxCode: String,
  address: String,
  city: String,
  province: String,
  postalCode: String,
  selectedCountry: String,
  onTaxCodeChange: (String) -> Unit,
  onAddressChange: (String) -> Unit,
  onOpenNations: (Boolean) -> Unit,
  onCityChange: (String) -> Unit,
  onProvinceChange: (String) -> Unit,
  onPostalCodeChange: (String) -> Unit,
) {
  // One flag drives both the divider and the detail fields. With an address of "Via Roma" both
  // show; with "" both are hidden, while the two material_single spacers stay.
  val showDivider = address.isNotEmpty()
  Card(
    modifier = Modifier.fillMaxWidth(),
    shape = RoundedCornerShape(dimensionResource(R.dimen.card_radius)),
    backgroundColor = colorResource(R.color.white),
    elevation = dimensionResource(R.dimen.material_single),
    content = @Composable {
      Column(
        modifier = Modifier.padding(
          all = dimensionResource(R.dimen.material_double)
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
          CycleLabelText(
            text = stringResource(R.string.billing_information),
            style = Typography.subtitleBold
          )
          Spacer(Modifier.height(dimensionResource(R.dimen.material_double)))
          CycleInputText(
            value = taxCode,
            label = stringResource(R.string.tax_code_mandatory),
            imeAction = ImeAction.Next,
            onValueChanged = onTaxCodeChange
          )
          Spacer(Modifier.height(dimensionResource(R.dimen.material_single)))
          if (showDivider)
            Divider(
              modifier = Modifier
                .height(1.dp)
                .fillMaxWidth(),
              color = colorResource(R.color.light_grey)
            )
          Spacer(Modifier.height(dimensionResource(R.dimen.material_single)))
          BillingInfoCardContent(
            address,
            city,
            province,
            postalCode,
            selectedCountry,
            showDivider,
            onAddressChange,
            onOpenNations,
            onCityChange,
            onProvinceChange,
            onPostalCodeChange
          )
        }
      )
    }
  )
}
