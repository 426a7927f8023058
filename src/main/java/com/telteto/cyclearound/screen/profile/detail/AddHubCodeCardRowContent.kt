/*
 * Builds the white, tappable row shown inside the hub-code card, with a bike icon, a prompt to
 * enter a hub code, and an info icon. A tap on the row calls onClick, and the info icon gets its
 * own handler that calls onInfoClick. All three children are weighted, so they split the row's
 * inner width among themselves.
 */
package com.telteto.cyclearound.screen.profile.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.theme.Typography
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleIcon
import com.telteto.cyclearound.compose.athom.CycleLabelText

@Composable
internal fun AddHubCodeCardRowContent(
    onClick: () -> Unit,
    onInfoClick: () -> Unit
) {
    // The clickable comes before the padding, so the padding sits inside the touch target and a
    // tap anywhere in the padded white area calls onClick.
    Row(
        modifier = Modifier
            .background(color = colorResource(R.color.white), shape = RectangleShape)
            .clickable { onClick() }
            .padding(dimensionResource(R.dimen.material_double)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weights 0.1, 0.8 and 0.1 add to 1, so a 300dp inner width gives 30dp, 240dp and
        // 30dp, before each child's own padding.
        CycleIcon(
            modifier = Modifier
                .weight(0.1f)
                .padding(horizontal = dimensionResource(R.dimen.material_single)),
            resourceId = R.drawable.ic_bike,
        )

        CycleLabelText(
            modifier = Modifier
                .weight(0.8f)
                .padding(horizontal = dimensionResource(R.dimen.material_single)),
            text = stringResource(R.string.insert_hub_code_to_book_an_ebike),
            style = Typography.bodyCompact
        )

        // Unlike the bike icon, this icon has no horizontal padding and is given its own click
        // handler.
        CycleIcon(
            modifier = Modifier
                .weight(0.1f),
            resourceId = R.drawable.ic_info,
            tint = false,
            onClick = { onInfoClick() }
        )
    }
}
