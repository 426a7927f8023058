/*
 * Provides three Compose toggle widgets built on IconToggleButton and CycleIcon. CycleRadioButton
 * is stateless and picks one of two drawables from the checked value its caller passes in.
 * CycleRadioButtonCard wraps a label, an optional icon and a CycleRadioButton in a clickable card,
 * and reports its string resource id on click. PasswordRadioButton keeps its own checked state, so
 * the caller only hears about changes.
 */
package com.telteto.cyclearound.compose.athom

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.IconToggleButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.telteto.cyclearound.R
import com.telteto.cyclearound.utils.extension.clickable
import app.theme.Typography
import gradients.selectedBorderBrush

/**
 * Keeps no state: tapping only calls onCheckedChange, and the icon changes only once the caller
 * recomposes with a new checked value.
 */
@Composable
fun CycleRadioButton(
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    enabled: Boolean = true,
    @DrawableRes selectedIcon: Int = R.drawable.ic_circle_selected_colored,
    @DrawableRes unselectedIcon: Int = R.drawable.ic_circle_not_selected,
    onCheckedChange: (Boolean) -> Unit = {},
) =
    IconToggleButton(
        checked = checked,
        onCheckedChange = { onCheckedChange(it) },
        modifier = modifier,
        enabled = enabled,
    ) {
        CycleIcon(
            resourceId = if (checked) selectedIcon else unselectedIcon,
            tint = false,
        )
    }

/**
 * Both the card click and the inner radio click call onClicked(value), so either tap reports the
 * same string resource id. The enabled flag changes only the border and height, not whether the
 * card responds to clicks.
 */
@Composable
fun CycleRadioButtonCard(
    @StringRes value: Int,
    @DrawableRes iconRes: Int? = null,
    selected: Boolean,
    enabled: Boolean = false,
    onClicked: (Int) -> Unit,
) {
    // Only an enabled and selected card gets a visible border
    val border = if (enabled && selected) BorderStroke(
        width = 3.dp,
        brush = selectedBorderBrush()
    ) else BorderStroke(
        width = 0.dp,
        color = Color.Transparent
    )
    // An enabled card is 88 dp tall and any other card is 74 dp, so enabled cards stand 14 dp
    // taller.
    val cardHeight = if (enabled) 88.dp else 74.dp
    Column {
        Spacer(modifier = Modifier.size(dimensionResource(R.dimen.material_single)))
        val shape = RoundedCornerShape(dimensionResource(R.dimen.card_radius))
        Card(
            modifier = Modifier
                .clickable(onClick = { onClicked(value) }),
            shape = shape,
            border = border,
            elevation = 10.dp
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(cardHeight)
                    .padding(horizontal = dimensionResource(R.dimen.material_double)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The image is drawn only when iconRes is non-null, but the spacer after it is
                // always added.
                iconRes?.let {
                    Image(
                        painter = painterResource(id = it),
                        contentDescription = null,
                        modifier = Modifier.size(40.dp)
                    )
                }
                Spacer(modifier = Modifier.size(dimensionResource(R.dimen.material_triple)))
                // The weight of 1f lets the label take the remaining width, which pushes the radio
                // button to the row's end.
                CycleLabelText(
                    text = stringResource(value),
                    modifier = Modifier.weight(1f),
                    style = Typography.bodyRegular,
                )
                // The inner button keeps its default enabled value of true whatever the card's
                // enabled flag is.
                CycleRadioButton(
                    checked = selected,
                ) { onClicked(value) }
            }
        }
        // Leaves a 12 dp gap below each card when several are stacked.
        Spacer(modifier = Modifier.size(12.dp))
    }
}

@Composable
fun PasswordRadioButton(
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    enabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit = {},
) {
    // The remember call has no key, so checked only seeds the state on first composition and later
    // changes to the parameter are ignored.
    var selected by remember { mutableStateOf(checked) }
    IconToggleButton(
        checked = selected,
        onCheckedChange = { selected = it; onCheckedChange(it) },
        modifier = modifier,
        enabled = enabled,
    ) {
        // The selected state shows ic_visibility, and the unselected state shows
        // ic_visibility_off.
        CycleIcon(
            resourceId = if (selected) R.drawable.ic_visibility else R.drawable.ic_visibility_off,
            tint = false,
        )
    }
}
