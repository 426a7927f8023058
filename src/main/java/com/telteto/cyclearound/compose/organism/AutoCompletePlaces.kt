/*
 * Shows a full-screen address search panel backed by a view model. Each keystroke is passed to the
 * caller and also sent to the model as an autocomplete query; the returned places, observed as
 * LiveData, are listed under the input. Tapping a place asks the model for its details. When a
 * billing address is then observed, it is handed to onAddressSelected and the model's address is
 * cleared. A one-shot event carrying a DefaultKeyFactory sets the address text and closes the
 * panel.
 */
package com.telteto.cyclearound.compose.organism

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleIcon
import com.telteto.cyclearound.compose.athom.CycleLabelText
import com.telteto.cyclearound.compose.athom.CycleInputText
import com.telteto.cyclearound.domain.model.BillingAddressModel
import com.telteto.cyclearound.domain.model.PlaceAutocompleteModel
import com.telteto.cyclearound.domain.viewmodel.GooglePlacesViewModel
import com.telteto.cyclearound.utils.extension.noRippleClickable
import app.cache.defaults.DefaultKeyFactory
import app.cache.defaults.KeyFactory
import app.common.result.Event
import app.theme.Typography

@Composable
fun AutoCompletePlaces(
    address: String,
    onAddressChange: (String) -> Unit,
    onAddressSelected: (BillingAddressModel) -> Unit,
    onClose: () -> Unit,
    onAddressNotFoundClicked: () -> Unit,
    model: GooglePlacesViewModel? = viewModel()
) {
    // If the model is null or has not emitted yet, this falls back to an empty list, so no
    // suggestion rows are shown.
    val places: List<PlaceAutocompleteModel> = model?.places?.observeAsState()?.value ?: emptyList()
    val billingAddress: BillingAddressModel? = model?.billingAddress?.observeAsState()?.value
    val state: LazyListState = rememberLazyListState()
    // The event wrapper lets a LiveData value that stays set across recompositions be acted on
    // only once.
    val addressEvent: Event<KeyFactory>? = model?.addressEventsLive?.observeAsState()?.value
    // This runs during composition, so the callback fires on every recomposition while the
    // observed value is non-null; clearAddress is called straight after it.
    billingAddress?.let { item ->
        onAddressSelected.invoke(item)
        model?.clearAddress()
    }
    // Takes the event content only the first time it is seen
    addressEvent?.let { event ->
        if (!event.hasBeenHandled) {
            // The flag is set before the value is read, so a recomposition that sees the same
            // event gets null here.
            event.hasBeenHandled = true
            event.value
        } else {
            null
        }
    }
        ?.let { item ->
            if (item is DefaultKeyFactory) {
                // Prefers the street from the billing address and falls back to the typed text.
                // For example, if billingAddress is null and address is "Main St", the caller gets
                // "Main St" and then onClose runs.
                onAddressChange(billingAddress?.billingStreetAddress ?: address)
                onClose()
            }
        }
    Surface(
        modifier = Modifier.background(colorResource(id = R.color.white)),
        elevation = dimensionResource(id = R.dimen.material_half)
    ) {
        Box {
            // The no-op noRippleClickable consumes taps on empty panel space so they are not
            // passed through. imePadding keeps the content above the soft keyboard.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    // Intercepts clicks without any action
                    .noRippleClickable {}
                    .imePadding()
                    .padding(dimensionResource(id = R.dimen.material_double)),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The text is not held here; address comes back from the caller after
                    // onAddressChange, so the field only updates if the caller feeds the new value
                    // back in.
                    CycleInputText(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        value = address,
                        label = stringResource(id = R.string.address_mandatory),
                        iconRes = R.drawable.ic_position,
                        onValueChanged = {
                            onAddressChange.invoke(it)
                            model?.fetchAutocompletePlaces(it)
                        }
                    )
                    // The close icon calls onClose directly and leaves the model unchanged.
                    CycleIcon(
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(start = dimensionResource(id = R.dimen.material_single)),
                        resourceId = R.drawable.ic_close_circle,
                        onClick = onClose
                    )
                }
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    state = state,
                ) {
                    // Rows come straight from the observed places list, so a new autocomplete
                    // result replaces the whole list.
                    items(places) { item: PlaceAutocompleteModel ->
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // Sends the placeId together with the same area text the row
                                    // shows. The selected address arrives later through the
                                    // billingAddress observer above, not from this call.
                                    model?.getAddressDetail(
                                        item.placeId,
                                        item.area.toString()
                                    )
                                },
                        ) {
                            CycleLabelText(
                                modifier = Modifier.padding(
                                    dimensionResource(
                                        id = R.dimen.material_single
                                    )
                                ),
                                text = item.area.toString(),
                                style = Typography.subheadingRegular
                            )
                        }
                    }
                }
                // Sits below the list as a way out when no suggestion fits. It only calls the
                // caller's handler and does not touch the model.
                CycleLabelText(
                    modifier = Modifier
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.material_single),
                            vertical = dimensionResource(id = R.dimen.material_triple)
                        )
                        .fillMaxWidth()
                        .clickable {
                            onAddressNotFoundClicked.invoke()
                        },
                    text = stringResource(id = R.string.address_not_found),
                    style = Typography.buttonLarge.copy(color = colorResource(id = R.color.red))
                )
            }
        }
    }
}
