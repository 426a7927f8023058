/*
 * Jetpack Compose text labels that render strings with the app's Typography styles and color
 * resources. Nearly every label funnels into CycleLabelText, which optionally uppercases with
 * Locale.ROOT, applies maxLines and merges textAlign into the style before drawing a material
 * Text. The other wrappers resolve string resource IDs, pick a base Typography style and override
 * color and font size through TextStyle.copy. CycleAutoSizeLabel draws its own single-line Text
 * and keeps a remembered font size that shrinks after every layout pass that ends ellipsized.
 */
package com.telteto.cyclearound.compose.athom

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.theme.Typography
import com.telteto.cyclearound.R
import java.util.Locale

@Composable
fun CycleAutoSizeLabel(
    modifier: Modifier = Modifier,
    text: String,
    @ColorRes color: Int = R.color.white,
    style: TextStyle = Typography.buttonLarge,
    makeUpperCase: Boolean = false,
    textAlign: TextAlign = TextAlign.Center,
) {
    // Seeded once from style.fontSize and kept across recompositions, so each shrink multiplies
    // the size left by the previous one.
    val textSize = remember { mutableStateOf(style.fontSize) }
    // With a 20.sp style the size goes 20, 16, 12.8, 10.24 and so on until the text fits.
    val shrinkFactor = 0.8f
    // The explicit fontSize argument takes precedence over style.fontSize, so the shrinking state,
    // not the style, sets the drawn size.
    Text(
        text = if (makeUpperCase) text.uppercase(Locale.ROOT) else text,
        modifier = modifier,
        color = colorResource(color),
        fontSize = textSize.value,
        fontStyle = style.fontStyle,
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
        onTextLayout = { textLayoutResult ->
            // Shrink the font while the single line still gets ellipsized
            val lastLineIndex = textLayoutResult.lineCount - 1
            if (textLayoutResult.isLineEllipsized(lastLineIndex)) {
                // Writing the state triggers recomposition and a new layout, which calls this
                // callback again; the loop stops on the first layout that is not ellipsized. With
                // maxLines = 1, lastLineIndex is always 0.
                textSize.value = textSize.value * shrinkFactor
            }
        },
        style = style,
    )
}

@Composable
fun CycleLabel(
    modifier: Modifier = Modifier,
    @StringRes labelResId: Int,
    parameter: String? = null
) {
    // A non-null parameter selects the format-argument overload, so a resource like "Hello %s"
    // with "Ann" yields "Hello Ann"; null falls back to the unformatted resource text.
    val text = parameter?.let { stringResource(labelResId, parameter) }
        ?: kotlin.run { stringResource(labelResId) }
    CycleLabelText(
        text = text,
        modifier = modifier
    )
}

@Composable
fun CycleLabelText(
    modifier: Modifier = Modifier,
    text: String,
    makeUpperCase: Boolean = false,
    style: TextStyle = Typography.buttonLarge,
    textAlign: TextAlign = TextAlign.Start,
    maxLines: Int = Int.MAX_VALUE
) {
    // Copying textAlign into the style makes the textAlign argument win over whatever alignment
    // the passed style carries.
    Text(
        text = if (makeUpperCase) text.uppercase(Locale.ROOT) else text,
        modifier = modifier,
        maxLines = maxLines,
        style = style.copy(textAlign = textAlign)
    )
}

@Composable
fun CycleLabelCaption(
    modifier: Modifier = Modifier,
    @StringRes resId: Int,
    makeUpperCase: Boolean = true
) {
    // Resolves the resource and delegates to the text overload, keeping the uppercase default of
    // true.
    CycleLabelCaption(
        modifier = modifier,
        text = stringResource(resId),
        makeUpperCase = makeUpperCase
    )
}

@Composable
fun CycleLabelCaption(
    modifier: Modifier = Modifier,
    text: String,
    makeUpperCase: Boolean = true,
    color: Color = colorResource(R.color.text_color),
    style: TextStyle = Typography.subheadingRegular
) {
    // The font size is forced to 12.sp and the color overrides the style's own color, whichever
    // style is passed.
    CycleLabelText(
        text = text,
        modifier = modifier,
        makeUpperCase = makeUpperCase,
        style = style.copy(color = color, fontSize = 12.sp)
    )
}

@Composable
fun CycleLabelError(modifier: Modifier = Modifier, text: String) {
    Box(modifier = modifier) {
        // The caller's modifier goes to the surrounding Box, not the text itself.
        CycleLabelText(
            text = text,
            style = Typography.buttonSmall.copy(color = colorResource(id = R.color.error))
        )
    }
}

@Composable
fun CycleLabelLarge(
    modifier: Modifier = Modifier,
    @StringRes resId: Int,
    color: Color = Typography.subheadingRegular.color,
    fontSize: TextUnit = 18.sp
) {
    // The default color is taken from subheadingRegular itself, unlike the text variant below,
    // which defaults to Color.Unspecified.
    CycleLabelText(
        text = stringResource(resId),
        modifier = modifier,
        style = Typography.subheadingRegular.copy(color = color, fontSize = fontSize)
    )
}

@Composable
fun CycleLabelLargeText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = 18.sp
) {
    CycleLabelText(
        text = text,
        modifier = modifier,
        style = Typography.subheadingRegular.copy(color = color, fontSize = fontSize)
    )
}

@Composable
fun CycleLabelMedium(
    @StringRes resId: Int,
    color: Color = Color.Unspecified,
    style: TextStyle = Typography.subheadingRegular.copy(color = color, fontSize = 16.sp)
) {
    // The color argument only reaches the text through the default style; a caller-supplied style
    // ignores it.
    CycleLabelText(text = stringResource(resId), style = style)
}

@Composable
fun CycleLabelMediumText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = Color.Unspecified,
    isBold: Boolean = false
) {
    // isBold swaps the base style to buttonLarge; the size is fixed at 16.sp either way.
    CycleLabelText(
        text = text,
        modifier = modifier,
        style = (if (isBold) Typography.buttonLarge else Typography.subheadingRegular).copy(
            color = color,
            fontSize = 16.sp
        )
    )
}

@Composable
fun CycleLabelPopupBody(
    modifier: Modifier = Modifier,
    text: String,
    @ColorRes color: Int? = null,
    textAlign: TextAlign = TextAlign.Start,
    style: TextStyle = Typography.bodyLargeRegular
) {
    // A null color resource falls back to text_color_light; textAlign is set in the style too,
    // matching what CycleLabelText writes anyway.
    CycleLabelText(
        text = text,
        modifier = modifier,
        textAlign = textAlign,
        style = style.copy(
            color = colorResource(color ?: R.color.text_color_light),
            textAlign = textAlign
        )
    )
}

@Composable
fun CycleLabelPopupTitle(
    modifier: Modifier = Modifier,
    text: String,
    textAlign: TextAlign = TextAlign.Start,
    style: TextStyle = Typography.headlineMedium,
    @ColorRes color: Int? = null
) {
    // A null color falls back to subheadingRegular's color rather than a color resource.
    CycleLabelText(
        text = text,
        modifier = modifier,
        textAlign = textAlign,
        style = style.copy(
            color = color?.let { colorResource(color) }
                ?: kotlin.run { Typography.subheadingRegular.color },
            textAlign = textAlign
        )
    )
}

@Composable
fun CycleLabelSmall(
    modifier: Modifier = Modifier,
    @StringRes resId: Int,
    color: Color = Color.Unspecified
) {
    // Uses buttonLarge at 12.sp, matching CycleLabelSmallText with its default isBold = true.
    CycleLabelText(
        text = stringResource(resId),
        modifier = modifier,
        style = Typography.buttonLarge.copy(color = color, fontSize = 12.sp)
    )
}

@Composable
fun CycleLabelSmallText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = Color.Unspecified,
    isBold: Boolean = true
) {
    // isBold defaults to true here, whereas CycleLabelMediumText defaults it to false.
    CycleLabelText(
        text = text,
        modifier = modifier,
        style = (if (isBold) Typography.buttonLarge else Typography.subheadingRegular).copy(
            color = color,
            fontSize = 12.sp
        )
    )
}

@Composable
fun CycleTwoLabelsColumn(
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    @StringRes resId: Int,
    value: String
) {
    // Stacks a 12.sp resource label above a 16.sp value, both with default colors.
    Column(modifier = modifier, horizontalAlignment = horizontalAlignment) {
        CycleLabelSmall(resId = resId)
        CycleLabelMediumText(text = value)
    }
}
