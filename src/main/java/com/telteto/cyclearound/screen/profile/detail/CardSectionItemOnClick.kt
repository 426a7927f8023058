/*
 * Draws one tappable list row with an icon on the left and a title above an optional description.
 * The whole padded row is the click area.
 */
package com.telteto.cyclearound.screen.profile.detail

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.theme.Typography
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleIcon
import com.telteto.cyclearound.compose.athom.CycleLabelText

@Composable
private fun CardSectionItem(
    @DrawableRes icon: Int,
    title: String,
    description: String? = null,
    onClick: () -> Unit
) {
    // The paddings add up, so the vertical inset is 12dp plus material_single. Because clickable
    // comes first, these insets stay inside the touch area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(vertical = 12.dp)
            .padding(dimensionResource(R.dimen.material_single)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CycleIcon(
            modifier = Modifier
                .padding(dimensionResource(R.dimen.material_single)),
            resourceId = icon,
        )
        Spacer(modifier = Modifier.width(16.dp))
        // weight(1f) gives the text column all width left after the icon and the 16dp spacer, so
        // long text wraps instead of pushing the row wider.
        Column(modifier = Modifier.weight(1f)) {
            CycleLabelText(text = title, style = Typography.labelPrimaryRegular)
            // A description that is null, empty or only whitespace is left out, leaving just the
            // title. The check also smart-casts description to a non-null String.
            if (!description.isNullOrBlank()) {
                CycleLabelText(text = description, style = Typography.bodyLarge)
            }
        }
    }
}
