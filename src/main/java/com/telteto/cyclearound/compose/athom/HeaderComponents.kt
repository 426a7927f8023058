/*
 * Composable header bars for screens: each public variant wraps HeaderBase in a Box that takes the
 * caller's modifier and centers its content, and picks which icons and click handlers to pass.
 * HeaderBase lays out one row: an optional left icon, a centered title slot, an optional right
 * icon, and an optional divider beneath. A side icon appears only when its click handler is
 * non-null. Otherwise a 1dp spacer takes that slot.
 */
package com.telteto.cyclearound.compose.athom

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.telteto.cyclearound.R

@Composable
fun HeaderBack(modifier: Modifier = Modifier, title: String? = null, onClick: () -> Unit) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Only the left side gets a handler, so the right slot becomes a spacer and no divider is
        // drawn.
        HeaderBase(title = title, leftIcon = R.drawable.ic_back, onLeftClick = onClick)
    }
}

@Composable
fun HeaderClose(
    modifier: Modifier = Modifier,
    title: String? = null,
    showDivider: Boolean = true,
    onClick: () -> Unit
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Unlike HeaderBase, this variant shows the divider unless the caller turns it off.
        HeaderBase(
            title = title,
            showDivider = showDivider,
            rightIcon = R.drawable.ic_close_circle,
            onRightClick = onClick
        )
    }
}

@Composable
fun HeaderLogoNotify(
    modifier: Modifier = Modifier,
    showBadge: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // The no-op left handler is what makes the logo render. If onClick is null, the
        // notification icon is dropped entirely, whatever showBadge says.
        HeaderBase(
            leftIcon = R.drawable.ic_logo_header,
            rightIcon = if (showBadge) R.drawable.ic_notification_badge else R.drawable.ic_notification,
            onLeftClick = {},
            onRightClick = onClick
        )
    }
}

@Composable
fun HeaderLogoClose(modifier: Modifier = Modifier, onClick: (() -> Unit)? = null) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // With a null onClick the close icon is omitted and the right slot becomes a spacer.
        HeaderBase(
            leftIcon = R.drawable.ic_logo_header,
            rightIcon = R.drawable.ic_close,
            onLeftClick = {},
            onRightClick = onClick
        )
    }
}

@Composable
fun HeaderLogo(modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // No right handler is given, so only the logo and a trailing spacer are shown.
        HeaderBase(
            leftIcon = R.drawable.ic_logo_header,
            onLeftClick = {},
        )
    }
}

@Composable
fun HeaderBase(
    title: String? = null,
    showDivider: Boolean = false,
    leftIcon: Int? = null,
    rightIcon: Int? = null,
    onLeftClick: (() -> Unit)? = null,
    onRightClick: (() -> Unit)? = null,
) {
    // IntrinsicSize.Min lets the row's fillMaxHeight resolve to its tallest child's minimum height
    // instead of expanding without bound.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(horizontal = dimensionResource(R.dimen.material_single)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is gated on the handler, not on leftIcon, so a handler with a null icon id
            // is still passed through.
            onLeftClick?.let {
                CycleIcon(
                    modifier = Modifier.wrapContentSize(),
                    resourceId = leftIcon,
                    onClick = onLeftClick
                )
            } ?: Spacer(modifier = Modifier.width(1.dp))
            // This is the row's only weighted child, so it takes all remaining width whatever the
            // weight value. The title is centered between the side slots, not across the full bar.
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .weight(0.8f), contentAlignment = Alignment.Center
            ) {
                title?.let { CycleLabelLargeText(text = it) }
            }
            onRightClick?.let {
                CycleIcon(
                    Modifier.wrapContentSize(),
                    resourceId = rightIcon,
                    false,
                    onClick = onRightClick
                )
            } ?: Spacer(modifier = Modifier.width(1.dp))
        }

        // The divider sits below the row and spans the column's full width.
        if (showDivider) {
            Divider(
                color = colorResource(R.color.grey),
                thickness = dimensionResource(R.dimen.material_line)
            )
        }

    }
}
