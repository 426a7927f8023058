/*
 * Lays out a permission prompt whose image, title, body and button labels all come from resource
 * ids on the given `PermissionRequestType`. It holds no state of its own except its scroll
 * position; the two callbacks carry every action back to the caller. An image header sits on top,
 * scrollable text fills the middle, and buttons are pinned at the bottom.
 */
package com.telteto.cyclearound.screen.permission

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleLabelPopupBody
import com.telteto.cyclearound.compose.athom.CycleLabelPopupTitle
import com.telteto.cyclearound.compose.athom.CycleButton
import com.telteto.cyclearound.compose.athom.CycleOutlinedButton
import com.telteto.cyclearound.compose.organism.ImageHeader

/**
 * Both callbacks default to no-ops, so the screen can be rendered with only a type.
 */
@Composable
fun PermissionRequestScreen(
    type: PermissionRequestType,
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
) {
    // Remembered across recompositions, so the text keeps its scroll offset while the screen
    // redraws.
    val scrollState = rememberScrollState()
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = colorResource(id = R.color.white)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The header's close action is wired to `onSecondaryClick`, so it closes even for
            // types that show no secondary button.
            ImageHeader(image = type.imageRes, onCloseClick = onSecondaryClick)
            // `weight(1f, true)` gives this column all height left over by the header and buttons.
            // Scrolling is applied before padding, so the padding scrolls with the text and long
            // text never pushes the buttons off screen.
            Column(
                modifier = Modifier
                    .weight(1f, true)
                    .verticalScroll(scrollState)
                    .padding(dimensionResource(id = R.dimen.material_triple)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CycleLabelPopupTitle(
                    modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.material_double)),
                    text = stringResource(id = type.titleRes)
                )
                CycleLabelPopupBody(
                    modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.material_double)),
                    text = stringResource(id = type.descriptionRes)
                )
            }
            Column(
                modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.material_triple)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                CycleButton(label = stringResource(id = type.primaryButtonRes), onButtonClicked = onPrimaryClick)
                // The outlined button appears only when the type supplies a secondary label; null
                // hides it.
                type.secondaryButtonRes?.let {
                    CycleOutlinedButton(text = stringResource(id = it), onButtonClicked = onSecondaryClick)
                }
                // Keeps a fixed gap under the last button.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_quad)))
            }
        }
    }
}
