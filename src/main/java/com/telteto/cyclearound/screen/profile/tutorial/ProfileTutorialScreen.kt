/*
 * Draws the tutorial screen as a white full-size Box that stacks a back toolbar over a Column of
 * two tappable cards. Each card forwards its tap to the matching callback from the host, so the
 * composable keeps no state and does no work of its own.
 */
package com.telteto.cyclearound.screen.profile.tutorial

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleCardIconRight
import com.telteto.cyclearound.compose.organism.ToolbarHeaderBack

@Composable
fun ProfileTutorialScreen(
    onBackClicked: () -> Unit,
    onOpenInstructions: () -> Unit,
    onOpenManual: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.white)),
        contentAlignment = Alignment.TopStart
    ) {

        ToolbarHeaderBack(
            onBackClick = onBackClicked,
            title = stringResource(R.string.tutorial),
        )

        // The top padding equals toolbar_header_height because Box stacks its children at TopStart
        // instead of placing them one after another; without it the cards would be drawn under the
        // header.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = dimensionResource(R.dimen.material_double),
                    end = dimensionResource(R.dimen.material_double),
                    top = dimensionResource(R.dimen.toolbar_header_height),
                    bottom = dimensionResource(R.dimen.material_double)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Adds a gap on top of the toolbar offset, so the first card sits further down than
            // the toolbar height alone would place it.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_quad)))

            // The manual card comes first and calls onOpenManual, and the instructions card below
            // it uses the same download icon.
            CycleCardIconRight(
                text = stringResource(R.string.ebike_manual),
                iconRes = R.drawable.ic_download_file,
                onClick = { onOpenManual() }
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_triple)))

            CycleCardIconRight(
                text = stringResource(R.string.service_instructions),
                iconRes = R.drawable.ic_download_file,
                onClick = { onOpenInstructions() }
            )
        }
    }
}
