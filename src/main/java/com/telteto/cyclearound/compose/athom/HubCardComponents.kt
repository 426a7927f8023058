/*
 * Shared Jetpack Compose card layouts: each one shows a thumbnail beside up to three ellipsized
 * text lines, optionally with a trailing icon or radio button. None of them holds state. The
 * caller supplies `selected` and swaps between `selectedCardBrush` and `unselectedCardBrush` on
 * recomposition, and receives clicks through a callback that carries the card's title or index.
 * The base variant is a thin wrapper over `CycleCardBaseLayout`, while the outlined, icon-right
 * and radio variants each build their own `Card` and `Row`.
 */
package com.telteto.cyclearound.compose.athom

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telteto.cyclearound.R
import gradients.selectedCardBrush
import gradients.unselectedCardBrush
import app.theme.Typography

/**
 * Paints the selection gradient as the card's fill, and puts a 0.8-weight content block before an
 * optional 0.2-weight badge. When `badge` is null the content block is the only weighted child, so
 * it takes all remaining width. With a badge, the space splits 80/20, and `SpaceBetween` pushes
 * the badge to the trailing edge.
 */
@Composable
fun CycleCardBaseLayout(
    modifier: Modifier = Modifier.fillMaxWidth().fillMaxHeight(),
    title: String = "",
    subtitle: String? = null,
    caption: String? = null,
    detail: String? = null,
    @DrawableRes imageRes: Int = R.drawable.default_bike,
    imageDescription: String? = null,
    @DrawableRes badge: Int? = null,
    selected: Boolean = true,
    onClick: ((String) -> Unit)? = null
) {
    val brush = if (selected) selectedCardBrush() else unselectedCardBrush()
    // Corner radius comes from a dimension resource, so the `Card` clip and any tinted background
    // share one shape.
    val shape = RoundedCornerShape(dimensionResource(R.dimen.card_radius))
    Card(
        modifier = modifier,
        shape = shape
    ) {
        // The row stays clickable even when `onClick` is null. A tap then does nothing, because
        // the safe call skips the invoke. Otherwise the card's `title` is passed back as the click
        // key.
        Row(
            modifier = modifier
                .background(brush)
                .clickable { onClick?.invoke(title) },
            horizontalArrangement = if (badge != null) Arrangement.SpaceBetween else Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(modifier = Modifier.weight(0.8f), verticalAlignment = Alignment.CenterVertically) {
                CycleImageThumb(
                    imageUrl = null, resourceId = imageRes,
                )
                // Each text line is emitted only when its argument is non-null. An empty string
                // still takes a row, while null removes it. Subtitle is capped at one line, and
                // caption and detail at two.
                Column {
                    subtitle?.let {
                        Text(
                            text = it,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = Typography.subtitleBold
                        )
                    }
                    caption?.let {
                        Text(
                            text = it,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = Typography.labelRegular
                        )
                    }
                    detail?.let {
                        Text(
                            text = it,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = Typography.labelMedium.copy(fontSize = 14.sp)
                        )
                    }
                }
            }
            badge?.let {
                CycleIcon(
                    resourceId = it,
                    modifier = Modifier
                        .weight(0.2f)
                        .padding(horizontal = dimensionResource(R.dimen.material_single))
                )
            }
        }
    }
}

/**
 * Same as `CycleCardBaseLayout`, but `onClick` is required. It forwards neither `detail` nor
 * `imageRes`, so these cards show no detail line and always use the `R.drawable.default_bike`
 * thumbnail.
 */
@Composable
fun CycleCardBase(
    modifier: Modifier = Modifier.fillMaxWidth().fillMaxHeight(),
    title: String = "",
    subtitle: String? = null,
    caption: String? = null,
    imageDescription: String? = null,
    @DrawableRes badge: Int? = null,
    selected: Boolean = true,
    onClick: (String) -> Unit
) {
    CycleCardBaseLayout(
        modifier = modifier,
        title = title,
        subtitle = subtitle,
        caption = caption,
        imageDescription = imageDescription,
        badge = badge,
        selected = selected,
        onClick = onClick
    )
}

/**
 * Outlined variant: the selection gradient is drawn as a 2dp border instead of a fill. The fill is
 * a flat color, white when selected and light grey otherwise.
 */
@Composable
fun CycleCardBaseOutlined(
    modifier: Modifier = Modifier.fillMaxWidth().fillMaxHeight(),
    title: String = "",
    subtitle: String? = null,
    caption: String? = null,
    imageDescription: String? = null,
    selected: Boolean = true,
    onClick: (String) -> Unit = {}
) {
    val brush = if (selected) selectedCardBrush() else unselectedCardBrush()
    val backgroundColorRes = if (selected) R.color.white else R.color.light_grey
    Card(
        modifier = modifier.height(70.dp),
        shape = RoundedCornerShape(dimensionResource(R.dimen.card_radius)),
        backgroundColor = colorResource(backgroundColorRes),
        border = BorderStroke(2.dp, brush)
    ) {
        // Tapping anywhere on the row reports the card's `title`. The default `onClick` is a
        // no-op.
        Row(
            modifier = modifier.clickable { onClick(title) },
            verticalAlignment = Alignment.CenterVertically
        ) {
            CycleImageSmallThumb(imageUrl = null)
            Column {
                subtitle?.let {
                    Text(
                        text = it,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = Typography.subtitleBold
                    )
                }
                caption?.let {
                    Text(
                        text = it,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = Typography.labelRegular
                    )
                }
            }
        }
    }
}

/**
 * Single-line label with a trailing untinted icon, in a full-width card whose height comes from
 * `small_card_height`. Label and icon share the width 80/20.
 */
@Composable
fun CycleCardIconRight(
    text: String,
    @DrawableRes iconRes: Int,
    backgroundColorRes: Int = R.color.white,
    onClick: () -> Unit = {}
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.small_card_height)),
        shape = RoundedCornerShape(dimensionResource(R.dimen.card_radius)),
        elevation = 30.dp
    ) {
        Row(
            modifier = Modifier
                .clickable { onClick() }
                .background(colorResource(backgroundColorRes))
                .padding(start = dimensionResource(R.dimen.material_double))
                .fillMaxWidth()
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = text,
                modifier = Modifier.weight(0.8f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = Typography.subtitleBold
            )
            // `tint = false` is passed so the drawable keeps its own colors.
            CycleIcon(modifier = Modifier.weight(0.2f), resourceId = iconRes, tint = false)
        }
    }
}

/**
 * Selectable card for a single-choice list. It reports its `index` and does not change `selected`
 * itself, so the caller must track which index is chosen and pass `selected` back in. `index`
 * defaults to -1 when the caller gives none.
 */
@Composable
fun CycleCardRadio(
    modifier: Modifier = Modifier.fillMaxWidth().fillMaxHeight(),
    index: Int = -1,
    selected: Boolean = false,
    enabled: Boolean = true,
    title: String? = null,
    subtitle: String? = null,
    caption: String? = null,
    imageDescription: String? = null,
    @DrawableRes selectedIconRes: Int = R.drawable.ic_circle_selected_colored,
    @DrawableRes notSelectedIconRes: Int = R.drawable.ic_circle_not_selected,
    onSelected: (Int) -> Unit = {}
) {
    val borderBrush = if (selected) {
        selectedCardBrush()
    } else {
        // Gradient of one color on both ends, so unselected cards show no visible border
        Brush.linearGradient(listOf(Color.Transparent, Color.Transparent))
    }
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(dimensionResource(R.dimen.card_radius)),
        backgroundColor = colorResource(R.color.light_grey),
        border = BorderStroke(2.dp, borderBrush)
    ) {
        // A tap on the row and a tap on the radio button both call `onSelected(index)`, so the two
        // paths give the same result. Only the radio button receives `enabled`.
        Row(
            modifier = modifier.clickable { onSelected(index) },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier.weight(0.8f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                CycleImageThumb(imageUrl = null
                )
                // Title and subtitle are limited to one line each and caption to two, and any null
                // field is left out.
                Column {
                    title?.let {
                        Text(
                            text = it,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = Typography.subtitleBold
                        )
                    }
                    subtitle?.let {
                        Text(
                            text = it,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = Typography.labelRegular
                        )
                    }
                    caption?.let {
                        Text(
                            text = it,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = Typography.labelMedium
                        )
                    }
                }
            }
            // The radio control holds the trailing 0.2 weight, so it keeps a fixed share of the
            // width however long the text is. It draws `selectedIconRes` or `notSelectedIconRes`
            // depending on `checked`.
            CycleRadioButton(
                modifier = Modifier
                    .weight(0.2f)
                    .padding(horizontal = dimensionResource(R.dimen.material_single)),
                checked = selected,
                enabled = enabled,
                selectedIcon = selectedIconRes,
                unselectedIcon = notSelectedIconRes,
                onCheckedChange = { onSelected(index) }
            )
        }
    }
}
