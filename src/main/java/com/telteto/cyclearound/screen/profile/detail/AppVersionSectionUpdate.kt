/*
 * Shows the app version label centred in a full-width white box. The text comes from
 * appVersionLabel and is computed once, then kept across recompositions.
 */
package com.telteto.cyclearound.screen.profile.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import app.theme.Typography
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleLabelText

@Composable
internal fun AppVersionSection() {
    val context = LocalContext.current
    // remember is keyed on context, so appVersionLabel runs again only when LocalContext gives a
    // different Context.
    val version = remember(context) { appVersionLabel(context) }
    // The two padding modifiers stack. Left and right insets are material_double plus
    // material_three_and_half, while top and bottom use material_three_and_half alone.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = colorResource(R.color.white), shape = RectangleShape)
            .padding(horizontal = dimensionResource(R.dimen.material_double))
            .padding(dimensionResource(R.dimen.material_three_and_half)),
        contentAlignment = Alignment.Center
    ) {
        CycleLabelText(
            text = version,
            style = Typography.labelCompact,
        )
    }
}
