/*
 * Builds two empty-state screens in Compose: a centered column holding a placeholder bitmap, a
 * spacer and a padded label, and a full-screen variant that wraps that column with an info icon
 * above and a button below. The variant reuses the first composable with a fixed description and
 * the default image, and hands both click lambdas straight to its children, so neither holds
 * state.
 */
package com.telteto.cyclearound.compose.organism

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleButton
import com.telteto.cyclearound.compose.athom.CycleIcon
import com.telteto.cyclearound.compose.athom.CycleLabelText

/**
 * The caller's modifier decides size; without a width or fill modifier the column only wraps its
 * content, so centering applies within that content width.
 */
@Composable
fun CycleEmptyView(
    modifier: Modifier = Modifier,
    @DrawableRes placeholderImage: Int = R.drawable.ic_logo_cybot_open,
    @StringRes descriptionText: Int
){
    Column(
        modifier= modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        // imageResource decodes a raster bitmap, so placeholderImage must point to a bitmap
        // drawable rather than a vector resource.
        Image(
            bitmap = ImageBitmap.imageResource(id = placeholderImage),
            contentDescription = ""
        )
        Spacer(
            modifier = Modifier.height(dimensionResource(R.dimen.material_double))
        )
        CycleLabelText(
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.material_double)),
            text = stringResource(descriptionText)
        )
    }
}

@Composable
fun CycleAddHubCodeEmptyView(
    onInfoClicked: () -> Unit,
    onAddCodeButtonClicked: () -> Unit
){
    Column(
        modifier= Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ){
        // align(End) overrides the column's Start alignment for this icon only, pushing it to the
        // right edge.
        CycleIcon(
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.material_double))
                .align(Alignment.End),
            resourceId = R.drawable.ic_info,
            tint = true,
            onClick = onInfoClicked
        )
        // fillMaxWidth lets the inner column's horizontal centering span the whole screen despite
        // the outer Start alignment.
        CycleEmptyView(
            modifier = Modifier.fillMaxWidth(),
            descriptionText = R.string.add_hub_code_descriprion
        )
        Spacer(
            modifier = Modifier
                .height(dimensionResource(R.dimen.material_double))
        )
        // The button gets no align modifier, so it follows the outer column's Start alignment.
        CycleButton(
            label = stringResource(id = R.string.insert_hub_code),
            onButtonClicked = { onAddCodeButtonClicked() }
        )
    }
}
