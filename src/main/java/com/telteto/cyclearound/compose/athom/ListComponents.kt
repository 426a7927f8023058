/*
 * Provides the Compose list and input-row pieces used on the cycle screens: a lazy list of corner
 * cards, a column of radio buttons, a text field with an optional round add button, a labelled
 * block that pairs that field with read-only values, and a padded divider. Every selectable item
 * is matched against `selectedIndex` by its own id or value, and clicks are passed to the caller's
 * callbacks. `CycleValidateItemList` builds on `CycleValidateItem`, and the corner cards use
 * `formattedAddress` for their caption.
 */
package com.telteto.cyclearound.compose.athom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Typography
import com.telteto.cyclearound.R
import com.telteto.cyclearound.domain.model.AddressModel
import com.telteto.cyclearound.domain.model.CornerModel

/**
 * Selection is keyed on `corner.id`, not on the position in `list`. A null `selectedIndex` selects
 * nothing, while the default of -1 selects only a corner whose id is -1.
 */
@Composable
fun CycleCardCornerList(
    modifier: Modifier = Modifier,
    list: List<CornerModel> = listOf(),
    selectedIndex: Int? = -1,
    onItemClick: (Int) -> Unit = {}
) {
    // This padding is applied after the last card only, so the end of the scrolled list keeps
    // space below it; the cards themselves are spaced 16dp apart.
    val bottomPadding = dimensionResource(R.dimen.material_sixth)
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, bottomPadding),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Each card shows the corner's name, its hub name and its one-line address. The card gets
        // the corner id as `index`, and `onItemClick` is passed on to it unchanged.
        items(items = list,
            itemContent = { corner ->
                CycleCardRadio(
                    index = corner.id,
                    selected = selectedIndex != null && corner.id == selectedIndex,
                    title = corner.name,
                    subtitle = corner.hubName,
                    caption = corner.address.formattedAddress, onSelected = onItemClick
                )
            }
        )
    }
}

/**
 * In each pair, `first` is both the shown value and the key compared with `selectedIndex`, and
 * `second` is an optional icon resource. `enabled` defaults to false and is passed to every
 * button.
 */
@Composable
fun CycleRadioGroup(
    modifier: Modifier = Modifier,
    list: List<Pair<Int, Int?>> = listOf(),
    selectedIndex: Int? = -1,
    enabled: Boolean = false,
    onItemClick: (Int) -> Unit = {}
) {
    Column(modifier) {
        // A plain `Column` composes every entry at once, so this suits short lists.
        list.forEach { item ->
            CycleRadioButtonCard(
                value = item.first,
                iconRes = item.second,
                selected = selectedIndex != null && item.first == selectedIndex,
                enabled = enabled,
                onClicked = onItemClick
            )
        }
    }
}

/**
 * The field takes 0.8 of the row's weight, and the optional button sits at the end of the
 * remaining space.
 */
@Composable
fun CycleValidateItem(
    modifier: Modifier = Modifier.fillMaxWidth(),
    text: String = "",
    label: String = "",
    placeholder: String? = null,
    enabled: Boolean = true,
    showButton: Boolean = true,
    onValueChanged: (String) -> Unit,
    onDoneClick: (String) -> Unit = {},
    onButtonClick: () -> Unit = {}
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CycleInputTextHubCode(
            modifier = Modifier
                .weight(0.8f)
                .padding(end = dimensionResource(id = R.dimen.material_half))
                .fillMaxWidth(),
            value = text,
            label = label,
            enabled = enabled,
            onValueChanged = onValueChanged,
            onImeAction = onDoneClick,
            onFocusChanged = {
                if (!it.isFocused) {
                    onDoneClick(text)
                }
            }
        )
        if (showButton) {
            CycleButtonRound(
                iconRes = R.drawable.ic_add_black,
                onClick = onButtonClick
            )
        }
    }
}

/**
 * Shows a subtitle row, with an info icon only when `onInfoClick` is given. Below it come an input
 * row and a list of read-only values taken from `items`.
 */
@Composable
fun CycleValidateItemList(
    value: String = "",
    subtitle: String? = null,
    label: String = "",
    placeholder: String? = null,
    items: List<String> = listOf(),
    enabled: Boolean = true,
    showButton: Boolean = true,
    onValueChanged: (String) -> Unit,
    onDoneClick: (String) -> Unit,
    onButtonClick: () -> Unit,
    onInfoClick: (() -> Unit)? = null
) {
    Column(
        modifier = Modifier.fillMaxWidth().wrapContentHeight()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CycleLabelText(
                modifier = Modifier.weight(9f),
                text = subtitle ?: "",
                style = Typography.subheadingRegular.copy(fontSize = 18.sp)
            )
            // Add info icon at the end
            onInfoClick?.let { onInfoClick ->
                CycleIcon(
                    modifier = Modifier.weight(1f),
                    resourceId = R.drawable.ic_info,
                    false,
                    onClick = onInfoClick
                )
            }
        }
        Spacer(
            modifier = Modifier.height(
                height = dimensionResource(id = R.dimen.material_half)
            )
        )
        // The input row appears when the button is wanted or when there are no items. When
        // `enabled` is false, the row shows the first item instead of `value`, or an empty string
        // if `items` is empty.
        if (showButton || items.isEmpty())
            CycleValidateItem(
                text = if (enabled) {
                    value
                } else {
                    items.getOrNull(0) ?: ""
                },
                label = label,
                placeholder = placeholder,
                enabled = enabled,
                showButton = showButton,
                onValueChanged = onValueChanged,
                onDoneClick = onDoneClick,
                onButtonClick = onButtonClick
            )

        // When disabled and the input is shown, the first item is already the input's text above,
        // so it is dropped here to avoid showing it twice.
        items.let {
            // Example with items [A, B, C]: disabled with the button on, the row shows A and only
            // B and C are listed here. With the button off, no row is shown and A, B and C are all
            // listed.
            if (enabled || !showButton) it else it.drop(1)
        }.toList().forEach {
            CycleInputTextHubCode(
                value = it,
                enabled = false
            )
        }
    }
}

/**
 * The divider is 1dp tall, drawn in the grey stroke colour, and inset on both sides by the double
 * material margin.
 */
@Composable
fun ListDivider() {
    Divider(
        Modifier
            .height(1.dp)
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(id = R.dimen.material_double)),
        colorResource(id = R.color.grey_stroke), 2.dp
    )
}

/** The address on one line, as the corner cards show it: street, then postal code and city. */
val AddressModel.formattedAddress: String
    get() = listOf(streetAddress, "$postalCode $city".trim()).filter { it.isNotBlank() }.joinToString(", ")
