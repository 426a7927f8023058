package com.telteto.cyclearound.compose.athom

import androidx.annotation.ColorRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gradients.defaultPinBrush
import com.telteto.cyclearound.R
import app.theme.Typography.displayBold as displayTextStyle

/**
 * Renders the PIN as widely spaced display text, painted with the brush unless a color resource is
 * given.
 */
@OptIn(ExperimentalTextApi::class)
@Composable
fun LockerPinLabel(
    pin: String,
    brush: Brush = defaultPinBrush(),
    @ColorRes
    textColor: Int? = null,
) {
    // 20 sp spacing on 50 sp digits keeps each digit of the PIN apart, and a wrapped serial gets a line of its
    // own height (the display style's 25 sp drew its lines over each other); the style is a var because
    // one of the branches below rebuilds it.
    var textStyle = displayTextStyle.copy(fontSize = 50.sp, lineHeight = 50.sp, letterSpacing = 20.sp)
    // A plain color resource, when given, replaces the brush
    textColor?.let {
        textStyle = textStyle.copy(color = colorResource(id = it))
    } ?: run {
        textStyle = textStyle.copy(brush = brush)
    }
    CycleLabelText(
        modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.material_double)),
        text = pin,
        style = textStyle,
    )
}

@Composable
fun UnlockBikeImage() {
    Box(contentAlignment = Alignment.Center) {
        // Clip comes first, so the 180 dp size, the border and the half-transparent black
        // background are all cut to the circle.
        Image(
            painter = painterResource(id = R.drawable.mobike_icon_bike),
            contentDescription = null,
            modifier = Modifier
                .clip(CircleShape)
                .size(180.dp)
                .border(10.dp, colorResource(id = R.color.grey_stroke), CircleShape)
                .background(colorResource(id = R.color.black).copy(alpha = 0.5f)),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop,
        )
        // Declared after the image, so the Box draws the lock icon centred on top of it.
        Icon(
            painter = painterResource(id = R.drawable.ic_lock),
            contentDescription = "",
            modifier = Modifier.size(25.dp),
            tint = Color.LightGray,
        )
    }
}
