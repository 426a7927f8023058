/*
 * Draws round icon buttons in Compose. CycleButtonRound and CycleOvalButton only fill in
 * parameters and hand off to CycleButtonRoundBase, which stacks a Material Button and an optional
 * badge in one Box. The fill is a gradient chosen by the enabled flag and painted by an inner Box
 * behind the centred icon, while the button's own background stays transparent. The caller's
 * modifier sizes the outer Box, and sizeRes sizes the button inside it.
 */
package com.telteto.cyclearound.compose.athom

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.telteto.cyclearound.R
import gradients.primaryGradient
import gradients.secondaryGradient
import app.theme.Typography.labelBoldMisc as badgeTextStyle

/**
 * The 52dp default sizes only the outer Box; the button inside still takes the default
 * round_button_size, so the two sizes can differ.
 */
@Composable
fun CycleButtonRound(
    modifier: Modifier = Modifier.size(52.dp),
    @DrawableRes iconRes: Int,
    enabled: Boolean = false,
    onClick: () -> Unit
) {
    CycleButtonRoundBase(
        modifier = modifier,
        iconRes = iconRes,
        enabled = enabled,
        onClick = onClick
    )
}

@Composable
fun CycleButtonRoundBase(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    @DimenRes sizeRes: Int = R.dimen.round_button_size,
    enabled: Boolean = false,
    border: BorderStroke? = null,
    badgeText: String? = null,
    onClick: () -> Unit = {}
) {
    // The enabled flag only selects the gradient painted behind the icon
    val buttonBrush = if (enabled) {
        primaryGradient()
    } else secondaryGradient()

    // TopEnd alignment puts every child at the top-right corner, so the badge, drawn after the
    // button, lands on top of that corner.
    Box(
        contentAlignment = Alignment.TopEnd,
        modifier = modifier
    ) {
        // Transparent colours and zero padding let the gradient Box below fill the whole rounded
        // button shape.
        Button(
            onClick = onClick,
            modifier = Modifier.size(dimensionResource(sizeRes)),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.material_fifth)),
            border = border,
            colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
            contentPadding = PaddingValues(0.dp)
        ) {
            Box(
                modifier = Modifier.background(buttonBrush).fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CycleIcon(resourceId = iconRes)
            }
        }

        // A null badgeText hides the badge, but an empty string still draws an empty red circle.
        if (badgeText != null) {
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .size(dimensionResource(R.dimen.round_button_badge_size))
                    .background(Color.Red),
                contentAlignment = Alignment.Center
            ) {
                Text(text = badgeText, style = badgeTextStyle)
            }
        }
    }
}

@Composable
fun CycleOvalButton(@DrawableRes iconRes: Int, onClick: () -> Unit) {
    // Always uses the primary gradient and a 1dp secondary-gradient border, and sizes the outer
    // Box from two other dimension resources.
    CycleButtonRoundBase(
        modifier = Modifier
            .width(dimensionResource(R.dimen.material_fifth))
            .height(dimensionResource(R.dimen.material_quad)),
        iconRes = iconRes,
        enabled = true,
        border = BorderStroke(width = 1.dp, brush = secondaryGradient()),
        onClick = onClick
    )
}
