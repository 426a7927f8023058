/*
 * Renders a billing-address edit screen that holds no address data itself. Every field value and
 * the enabled and loading flags come in as parameters, and each edit goes back out through a
 * callback, so the caller owns the data and redraws the screen with new values. The only state
 * kept here is which overlay is open: the address autocomplete or the nationality list. Typing a
 * street in the card opens the suggestions, and choosing a country closes the list. While either
 * overlay is open, the system back key closes it instead of passing the event on.
 */
package com.telteto.cyclearound.screen.profile.edit.billingInfo

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.Typography
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.HeaderClose
import com.telteto.cyclearound.compose.athom.CycleLabelText
import com.telteto.cyclearound.compose.athom.CycleLoader
import com.telteto.cyclearound.compose.athom.CycleButton
import com.telteto.cyclearound.compose.organism.AutoCompletePlaces
import com.telteto.cyclearound.compose.organism.CycleDropDownUserFields
import com.telteto.cyclearound.compose.organism.BillingInfoCardContent
import com.telteto.cyclearound.domain.model.BillingAddressModel
import com.telteto.cyclearound.domain.model.UserFieldModel

@Composable
internal fun EditBillingInfoScreen(
  street: String?,
  city: String?,
  province: String?,
  postalCode: String?,
  country: String?,
  countries: List<UserFieldModel>,
  isConfirmEnabled: Boolean,
  isLoading: Boolean,
  onAddressChange: (String) -> Unit,
  onAddressSelected: (BillingAddressModel) -> Unit,
  onCityChange: (String) -> Unit,
  onProvinceChange: (String) -> Unit,
  onPostalCodeChange: (String) -> Unit,
  onNationalityChanged: (UserFieldModel) -> Unit,
  onCloseClickListener: () -> Unit,
  onConfirmClick: () -> Unit,
) {
  // Set to true by any street edit coming from the card, and set back to false by the
  // autocomplete's close and not-found callbacks.
  var showAddressSuggestions by remember { mutableStateOf(false) }

  var showNationalityDropdown by remember { mutableStateOf(false) }

  val scrollState = rememberScrollState()

  // When this is false, the card is told not to show the address details. A null or empty street
  // gives false. A street of " " gives true, because blank text is not trimmed.
  val hasStreetAddress = !street.isNullOrEmpty()

  // Enabled only while an overlay is showing, so at other times back presses go to the enclosing
  // handler. It clears both flags, whichever one was open.
  BackHandler(showAddressSuggestions || showNationalityDropdown) {
    showAddressSuggestions = false
    showNationalityDropdown = false
  }

  // Children of this Box are drawn in the order they are declared. The button, the overlays and
  // the loader therefore paint above the form, and each later one paints above the earlier ones.
  Box(contentAlignment = Alignment.TopStart) {
    Column(
      modifier =
        Modifier
          .fillMaxSize()
          .background(colorResource(R.color.white)),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      HeaderClose(
        title = stringResource(R.string.change_address),
        onClick = onCloseClickListener,
      )
      // Only this inner column scrolls, so the close header stays fixed at the top while the card
      // moves.
      Column(
        modifier =
          Modifier
            .padding(dimensionResource(R.dimen.material_triple))
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        CycleLabelText(
          text = stringResource(R.string.edit_billing_info),
          style = Typography.buttonLarge.copy(textAlign = TextAlign.Start),
          modifier = Modifier.fillMaxWidth(),
        )
        Spacer(
          modifier =
            Modifier.height(dimensionResource(R.dimen.material_double)),
        )
        // Street edits from the card first open the suggestions overlay and then forward the text,
        // so the first keystroke already shows suggestions. Opening nations only flips the local
        // flag, and the other edits go straight to the caller.
        BillingInfoCardContent(
          address = street,
          city = city,
          province = province,
          postalCode = postalCode,
          country = country,
          showAddressDetails = hasStreetAddress,
          onAddressChange = { street ->
            showAddressSuggestions = true
            onAddressChange(street)
          },
          onOpenNations = { showNationalityDropdown = true },
          onCityChange = onCityChange,
          onProvinceChange = onProvinceChange,
          onPostalCodeChange = onPostalCodeChange,
        )
      }
    }

    // This column sits at the bottom of the Box rather than inside the scrolling column, so the
    // confirm button stays in place while the form scrolls. The spacer below it lifts the button
    // off the bottom edge.
    Column(
      modifier = Modifier.align(Alignment.BottomCenter),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      CycleButton(
        label = stringResource(R.string.confirm),
        enabled = isConfirmEnabled,
        onButtonClicked = onConfirmClick,
      )
      Spacer(
        modifier =
          Modifier.height(dimensionResource(R.dimen.material_triple)),
      )
    }

    if (showAddressSuggestions) {
      // Typing inside the autocomplete goes straight to the caller without touching the flag. Both
      // closing and choosing not-found only hide the overlay and leave the street text as it was.
      AutoCompletePlaces(
        address = street.orEmpty(),
        onAddressChange = onAddressChange,
        onAddressSelected = {
          onAddressSelected(it)
        },
        onClose = {
          showAddressSuggestions = false
        },
        onAddressNotFoundClicked = {
          showAddressSuggestions = false
        },
      )
    }

    if (showNationalityDropdown) {
      Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        // Pushes the list down by the toolbar header height, so the header stays visible above the
        // list.
        Spacer(
          modifier =
            Modifier
              .height(dimensionResource(R.dimen.profile_toolbar_header_height)),
        )
        // Choosing a country hides the list before the choice is reported to the caller. Closing
        // only hides the list. The title is passed as a string resource id, not as text.
        CycleDropDownUserFields(
          title = R.string.nationality,
          countries = countries,
          onCountryClicked = { field ->
            showNationalityDropdown = false
            onNationalityChanged(field)
          },
          onCloseClick = { showNationalityDropdown = false },
        )
      }
    }

    // Declared last, so the loader is drawn above the form, the button and any open overlay.
    if (isLoading) CycleLoader()
  }
}
