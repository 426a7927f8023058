/*
 * Renders one line of a password-rule checklist: a circle icon showing whether the rule is met, a
 * fixed gap, then the rule text loaded from a string resource.
 */
package com.telteto.cyclearound.compose.athom

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.telteto.cyclearound.R

@Composable
fun CyclePasswordValidationItem(@StringRes textRes: Int, selected: Boolean = false
) {
    // Top alignment keeps the icon level with the first line of text if the label wraps onto
    // several lines.
    Row(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The selected flag only swaps between the two circle drawables, and the icon stays the
        // same size either way.
        CycleIcon(
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.material_double)),
            resourceId = if (selected) R.drawable.ic_circle_selected_colored else R.drawable.ic_circle_not_selected,
        )
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.material_single)))
        // textRes must be a valid string resource id, because stringResource resolves it on each
        // composition.
        CycleLabelMediumText(
            text = stringResource(textRes),
        )
    }
}
