/*
 * Compose buttons that share one look: an uppercased label in Typography.buttonLarge, an optional
 * trailing icon with no content description, and colours from primaryGradient(). CycleButton and
 * CycleTransparentButton wrap a Material Button, CycleButtonSharp is a clickable Row, and
 * CycleOutlinedButton draws a gradient border. CycleOutlinedSmallButton resolves a string resource
 * and hands everything else to CycleOutlinedButton. Sizes come from dimension resources, and a
 * caller-supplied modifier replaces the default padding and width, while the height is still
 * appended.
 */
package com.telteto.cyclearound.compose.athom

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.telteto.cyclearound.R
import gradients.disabledGradient
import gradients.primaryGradient
import app.theme.Typography

/**
 * Draws a full-width button filled with a gradient; when enabled is false the fill switches to
 * disabledGradient() and the Button ignores clicks.
 */
@Composable
fun CycleButton(
    modifier: Modifier = Modifier.padding(dimensionResource(id = R.dimen.material_single)).fillMaxWidth(),
    label: String,
    @DrawableRes iconRes: Int? = null,
    @DimenRes height: Int = R.dimen.material_sixth,
    enabled: Boolean = true,
    onButtonClicked: () -> Unit
) {
    // The gradient is drawn by the row, the button itself stays transparent
    val buttonBrush = if (enabled) {
        primaryGradient()
    } else {
        disabledGradient()
    }

    // Empty contentPadding lets the gradient Row reach the button's edges, and the Material Button
    // clips its content to the rounded shape, so the gradient takes the same corners; with the
    // default padding a transparent band would ring the gradient.
    Button(
        onClick = { onButtonClicked() },
        modifier = modifier
            .height(dimensionResource(id = height)),
        enabled = enabled,
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.material_fifth)),
        colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
        contentPadding = PaddingValues()
    ) {
        Row(
            modifier = Modifier
                .background(buttonBrush)
                .fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = label.uppercase(),
                style = Typography.buttonLarge
               )
            // The icon sits straight after the text with no gap between them.
            iconRes?.let {
                Image(
                    painter = painterResource(id = iconRes),
                    contentDescription = null
                )
            }
        }
    }
}

/**
 * Sharp-cornered button with no enabled state, so every tap reaches onButtonClicked; label is a
 * string resource id, not text.
 */
@Composable
fun CycleButtonSharp(
    modifier: Modifier = Modifier,
    @StringRes label: Int,
    @DrawableRes iconRes: Int? = null,
    onButtonClicked: () -> Unit
) {
    // Modifier order matters: clip comes before background, so the gradient is cut to the shape,
    // and before clickable, so the ripple stays inside it. Padding comes last and sits inside the
    // tappable area. Only topStart (material_double) and bottomEnd (material_single) are rounded;
    // the other two corners stay square.
    Row(
        modifier = modifier
            .clip(
                RoundedCornerShape(
                    topStart = dimensionResource(id = R.dimen.material_double),
                    bottomEnd = dimensionResource(id = R.dimen.material_single)
                )
            )
            .background(primaryGradient())
            .clickable { onButtonClicked() }
            .padding(dimensionResource(id = R.dimen.material_double)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
          text = stringResource(id = label).uppercase(),
            style = Typography.buttonLarge
        )
        iconRes?.let {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null
            )
        }
    }
}


/**
 * Outlined button with a 2.dp gradient border and black content; a null height lets the button
 * size itself to its content.
 */
@Composable
fun CycleOutlinedButton(
    modifier: Modifier = Modifier.padding(dimensionResource(id = R.dimen.material_single)).fillMaxWidth(),
    text: String,
    @DrawableRes iconRes: Int? = null,
    @DimenRes height: Int? = R.dimen.material_sixth,
    enabled: Boolean = true,
    backgroundColor: Color = Color.White,
    elevation: ButtonElevation = ButtonDefaults.elevation(),
    onButtonClicked: () -> Unit
) {
    val borderBrush = primaryGradient()
    // For example, height = null with a two-line label grows the button to fit, while the default
    // material_sixth fixes the height whatever the text needs.
    val modifierWithSize = if (height == null) {
        modifier.wrapContentHeight()
    } else {
        modifier.height(dimensionResource(id = height))
    }

    OutlinedButton(
        onClick = { onButtonClicked() },
        modifier = modifierWithSize,
        enabled = enabled,
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.material_fifth)),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = backgroundColor,
            contentColor = colorResource(id = R.color.black)
        ),
        border = BorderStroke(2.dp, borderBrush),
        // A transparent button gets no elevation
        elevation = if (backgroundColor != Color.Transparent) elevation else null
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Text(
                text = text.uppercase(),
                style = Typography.buttonLarge
            )
            // ImageVector.vectorResource is used here, so iconRes must point to a vector drawable,
            // unlike the painterResource calls elsewhere; the padding adds material_single on both
            // sides of the icon.
            iconRes?.let {
                Image(
                    imageVector = ImageVector.vectorResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(id = R.dimen.material_single)
                    )
                )
            }
        }
    }
}

/**
 * Wraps width instead of filling it, and leaves backgroundColor and elevation at
 * CycleOutlinedButton's defaults of white and ButtonDefaults.elevation().
 */
@Composable
fun CycleOutlinedSmallButton(
    modifier: Modifier = Modifier.padding(dimensionResource(id = R.dimen.material_single)).wrapContentWidth(),
    @StringRes label: Int,
    @DrawableRes iconRes: Int? = null,
    @DimenRes height: Int = R.dimen.material_sixth,
    enabled: Boolean = true,
    onButtonClicked: () -> Unit
) {
    CycleOutlinedButton(
        modifier = modifier,
        text = stringResource(id = label),
        iconRes = iconRes,
        height = height,
        enabled = enabled,
        onButtonClicked = onButtonClicked
    )
}


/**
 * Flat button: its container is transparent, elevation is 0.dp at rest and 1.dp when pressed or
 * hovered, and the label and icon are laid out by horizontalArrangement.
 */
@Composable
fun CycleTransparentButton(
    modifier: Modifier = Modifier.padding(dimensionResource(id = R.dimen.material_single)).fillMaxWidth(),
    @StringRes label: Int,
    @ColorRes textColor: Int? = null,
    @ColorRes backgroundColor: Int = R.color.white,
    @DimenRes height: Int = R.dimen.material_sixth,
    textAlign: TextAlign = TextAlign.Start,
    @DrawableRes iconRes: Int? = null,
    @ColorRes iconTint: Int? = null,
    horizontalArrangement: Arrangement.HorizontalOrVertical = Arrangement.SpaceBetween,
    onButtonClicked: () -> Unit
) {
    Button(
        onClick = { onButtonClicked() },
        modifier = modifier.height(dimensionResource(id = height)),
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 1.dp,
            hoveredElevation = 1.dp
        ),
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.material_fifth)),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            contentColor = colorResource(id = backgroundColor)
        )
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = horizontalArrangement,
            verticalAlignment = Alignment.CenterVertically,

            ) {
            // With an icon the text only wraps its width, so the default SpaceBetween pushes the
            // icon to the far end. Without one the text fills the row, and textAlign decides where
            // it sits; for example, TextAlign.Center with no icon centres the label across the
            // whole button. A null textColor gives Color.Unspecified, which falls back to the
            // style's colour or the content colour.
            Text(
                text = stringResource(id = label).uppercase(),
                modifier = if (iconRes != null) Modifier.wrapContentWidth() else Modifier.fillMaxWidth(),
                color = textColor?.let { colorResource(id = it) } ?: Color.Unspecified,
                style = Typography.buttonLarge.copy(textAlign = textAlign)
            )
            iconRes?.let {
                // A tint is applied only when iconTint is given; a null colorFilter draws the
                // drawable in its own colours, and the Spacer keeps a material_single gap between
                // text and icon.
                val colorFilter = iconTint?.let { ColorFilter.tint(colorResource(id = it)) }
                Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.material_single)))
                Image(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    colorFilter = colorFilter
                )
            }
        }
    }
}
