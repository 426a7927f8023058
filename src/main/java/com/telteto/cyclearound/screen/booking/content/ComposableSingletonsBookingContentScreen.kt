/*
 * Holds a composable lambda that draws an availability legend as a row of children in the caller's
 * FlowRow. Each of four levels is laid out as a dot, a single-width spacer and an upper-cased
 * label, followed by a triple-width spacer before the next level. The first three labels reuse one
 * text style and change only its colour to match their dot. The last label keeps that style
 * unchanged. Locale.ROOT makes the upper-casing independent of the device locale. Every dot,
 * spacer and label is its own FlowRow child, so a line wrap can fall between a dot and its label.
 */
package com.telteto.cyclearound.screen.booking.content

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.Typography
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleLabelText
import java.util.Locale

// Availability legend: a coloured dot followed by its label for each availability level
@OptIn(ExperimentalLayoutApi::class)
internal val availabilityLegendContent: @Composable FlowRowScope.() -> Unit = {
    Box(
        modifier = Modifier
            .size(8.dp)
            .border(8.dp, colorResource(R.color.green_available), CircleShape)
    )
    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.material_single)))
    val upperCase = stringResource(R.string.availability_high).uppercase(Locale.ROOT)
    val textStyle = Typography.subheadingRegular
    CycleLabelText(
        text = upperCase,
        style = textStyle.copy(color = colorResource(R.color.green_available))
    )
    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.material_triple)))
    Box(
        modifier = Modifier
            .size(8.dp)
            .border(8.dp, colorResource(R.color.yellow_pending), CircleShape)
    )
    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.material_single)))
    val upperCase2 = stringResource(R.string.availability_medium).uppercase(Locale.ROOT)
    CycleLabelText(
        text = upperCase2,
        style = textStyle.copy(color = colorResource(R.color.yellow_pending))
    )
    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.material_triple)))
    Box(
        modifier = Modifier
            .size(8.dp)
            .border(8.dp, colorResource(R.color.red_attention), CircleShape)
    )
    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.material_single)))
    val upperCase3 = stringResource(R.string.availability_low).uppercase(Locale.ROOT)
    CycleLabelText(
        text = upperCase3,
        style = textStyle.copy(color = colorResource(R.color.red_attention))
    )
    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.material_triple)))
    // Unavailable marker: a dot crossed by a thin line
    Box {
        // A border as wide as the 8.dp box fills the whole circle, so this draws a solid dot
        // rather than a ring. The three dots above use the same trick.
        Box(
            modifier = Modifier
                .size(8.dp)
                .border(8.dp, colorResource(R.color.already_read), CircleShape)
        )
        // The outer Box stacks its children in order, so this line is drawn over the dot. If the
        // two children were swapped, the dot would cover the line. At 8.dp wide, 1.dp tall and
        // centred, the line spans the dot's full width.
        Divider(
            modifier = Modifier
                .width(8.dp)
                .height(1.dp)
                .align(Alignment.Center),
            color = colorResource(R.color.black)
        )
    }
    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.material_single)))
    val upperCase4 = stringResource(R.string.availability_none).uppercase(Locale.ROOT)
    CycleLabelText(
        text = upperCase4,
        style = textStyle
    )
}
