/*
 * Shows a full-size loading overlay: a background tinted from a colour resource, a looping Lottie
 * animation and an optional centred caption stacked beneath it. The overlay fills its parent and
 * centres the animation and caption within it, with an empty click handler attached to the
 * background.
 */
package com.telteto.cyclearound.compose.athom

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.Typography
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.telteto.cyclearound.R
import com.telteto.cyclearound.utils.extension.clickable

@Composable
fun CycleLoader(
    @ColorRes backgroundColorRes: Int = R.color.white,
    alpha: Float = 0.5f,
    @StringRes textRes: Int? = null,
    @ColorRes textColorRes: Int = R.color.white
) {
    // The composition loads asynchronously from the raw resource; until it is ready the delegated
    // value is null and LottieAnimation draws nothing. Images the animation references are looked
    // up under the images/ assets folder.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.loader),
        imageAssetsFolder = "images/"
    )
    // alpha replaces the colour resource's own alpha, so the default white with 0.5f gives a
    // half-transparent white background.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = colorResource(backgroundColorRes)
                    .copy(alpha = alpha)
            )
            .clickable(true) {},
        contentAlignment = Alignment.Center
    ) {
        // The material_double dimension sets the gap between the animation and the caption.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.material_double))
        ) {
            // The animation is fixed at 100dp and repeats forever.
            LottieAnimation(
                composition = composition,
                modifier = Modifier
                    .size(100.dp)
                    .align(alignment = Alignment.CenterHorizontally),
                iterations = LottieConstants.IterateForever
            )
            // Without textRes only the animation is shown, and textColorRes goes unused.
            textRes?.let {
                CycleLabelText(
                    text = stringResource(it),
                    style = Typography.subheadingRegular.copy(
                        color = colorResource(textColorRes),
                        textAlign = TextAlign.Center
                    )
                )
            }
        }
    }
}
