/*
 * Draws a row of rounded page-indicator bars, one per page; the bar whose index equals
 * selectedPage is drawn with the selected gradient brush and is wider. PageIndicator lays out the
 * row and decides which index is selected, while PageIndicatorView holds each bar's animated width
 * and draws it. Each bar animates its own width, so when selectedPage changes the old bar shrinks
 * while the new one grows over the same duration.
 */
package com.telteto.cyclearound.compose.athom

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import gradients.selectedIndicatorBrush
import gradients.unselectedIndicatorBrush

@Composable
fun PageIndicator(
    pageCount: Int,
    modifier: Modifier = Modifier,
    selectedPage: Int = 0,
    selectedColor: Color = Color.Red,
    unselectedColor: Color = Color.LightGray,
    size: Dp = 20.dp,
    selectedWidth: Dp = 60.dp,
    spacing: Dp = 30.dp,
    animationDuration: Int = 300
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.Top
    ) {
        // A pageCount of zero or less draws nothing, and a selectedPage outside 0 until pageCount
        // leaves every bar unselected.
        repeat(pageCount) { index ->
            PageIndicatorView(
                isSelected = index == selectedPage,
                selectedColor = selectedColor,
                unselectedColor = unselectedColor,
                size = size,
                selectedWidth = selectedWidth,
                animationDuration = animationDuration
            )
        }
    }
}

@Composable
fun PageIndicatorView(
    isSelected: Boolean,
    selectedColor: Color,
    unselectedColor: Color,
    size: Dp,
    selectedWidth: Dp,
    animationDuration: Int,
    modifier: Modifier = Modifier
) {
    // The brush switches at once when the selection changes, and only the width animates.
    val brush = if (isSelected) {
        selectedIndicatorBrush()
    } else {
        unselectedIndicatorBrush()
    }

    // The animated color is computed but not used for drawing; the brush is drawn instead.
    val color by animateColorAsState(
        targetValue = if (isSelected) selectedColor else unselectedColor,
        animationSpec = tween(durationMillis = animationDuration)
    )

    // With the defaults, a newly selected bar grows from 18.dp to 60.dp over 300 ms while the
    // previously selected bar shrinks back to 18.dp.
    val width by animateDpAsState(
        targetValue = if (isSelected) selectedWidth else 18.dp,
        animationSpec = tween(durationMillis = animationDuration)
    )

    Canvas(
        modifier = modifier
            .size(width = width, height = size)
    ) {
        // The rect width comes from the same animated value as the Canvas size, so the bar always
        // fills its slot; using the full height as the corner radius rounds both ends.
        val widthPx = width.toPx()
        drawRoundRect(
            brush = brush,
            topLeft = Offset.Zero,
            size = Size(widthPx, size.toPx()),
            cornerRadius = CornerRadius(size.toPx(), size.toPx())
        )
    }
}
