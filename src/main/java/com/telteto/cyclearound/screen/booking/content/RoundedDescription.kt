package com.telteto.cyclearound.screen.booking.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.theme.Typography
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleLabelText

/**
 * A chip of the bikes-availability legend: [text] in [textColor] on a rounded [background]. Every
 * chip but the last keeps a gap after it and below it, so the legend wraps with even spacing.
 */
@Composable
fun RoundedDescription(text: String, textColor: Color, background: Color, isLastElement: Boolean = false) {
    val gap = if (isLastElement) 0.dp else dimensionResource(R.dimen.material_single)
    CycleLabelText(
        modifier = Modifier
            .padding(end = gap, bottom = gap)
            .background(background, RoundedCornerShape(dimensionResource(R.dimen.label_corner_radius)))
            .padding(horizontal = dimensionResource(R.dimen.material_single), vertical = dimensionResource(R.dimen.material_half)),
        text = text,
        style = Typography.labelRegular.copy(color = textColor)
    )
}
