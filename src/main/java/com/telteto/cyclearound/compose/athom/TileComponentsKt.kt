/*
 * Two composables draw pill-shaped status tiles: one shows a lock icon beside a lock code, the
 * other shows a booking state as a coloured dot plus an uppercased label. Both clip to a circle
 * shape, fill with a resource colour, and then pad from dimension resources, so the padding sits
 * inside the coloured pill. Both use the same text style. The booking tile turns the state into
 * three resource ids first and resolves them to colours and text during composition.
 */
package com.telteto.cyclearound.compose.athom

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.telteto.cyclearound.R
import com.telteto.cyclearound.domain.entity.BookingState
import java.util.Locale
import app.theme.Typography.tagMedium as tileTextStyle

/**
 * The lock code is shown exactly as passed, with no formatting.
 */
@Composable
fun CycleBookingLockTile(lockCode: String) {
    Row(
        modifier = Modifier
            .wrapContentSize()
            .clip(CircleShape)
            .background(colorResource(R.color.booking_state_lock_code))
            .padding(
                vertical = dimensionResource(R.dimen.material_half),
                horizontal = dimensionResource(R.dimen.material_single)
            )
    ) {
        CycleIcon(Modifier.wrapContentSize(), R.drawable.ic_lock)
        // The start padding is the only gap between the icon and the code.
        Text(
            text = lockCode,
            modifier = Modifier.padding(start = dimensionResource(R.dimen.material_half)),
            style = tileTextStyle
        )
    }
}

@Composable
fun CycleBookingStateTile(bookingState: BookingState) {
    // Background color, dot color and label for each booking state
    val (backgroundColor, dotColor, label) = when (bookingState) {
        // This when is used as an expression, so it must cover every BookingState; adding an enum
        // value breaks compilation until a branch is added here.
        BookingState.PLANNED -> Triple(
            R.color.booking_state_bg_grey,
            R.color.booking_state_dot_grey,
            R.string.planned
        )
        BookingState.READY -> Triple(
            R.color.booking_state_bg_green,
            R.color.booking_state_dot_green,
            R.string.ready
        )
        BookingState.ON_GOING -> Triple(
            R.color.booking_state_bg_yellow,
            R.color.booking_state_dot_yellow,
            R.string.on_going
        )
        // DELETED and TERMINATED share both colours and differ only by label, while ON_GOING
        // shares their background but has a yellow dot.
        BookingState.DELETED -> Triple(
            R.color.booking_state_bg_yellow,
            R.color.booking_state_dot_purple,
            R.string.deleted
        )
        BookingState.TERMINATED -> Triple(
            R.color.booking_state_bg_yellow,
            R.color.booking_state_dot_purple,
            R.string.terminated
        )
    }
    // Box stacks its children, so the dot and the text both start at the left edge; the text's
    // start padding is what keeps it from drawing over the dot.
    Box(
        modifier = Modifier
            .wrapContentSize()
            .clip(CircleShape)
            .background(colorResource(backgroundColor))
            .padding(dimensionResource(R.dimen.material_half)),
        contentAlignment = Alignment.CenterStart
    ) {
        Box(
            modifier = Modifier
                .size(5.dp)
                .clip(CircleShape)
                .background(colorResource(dotColor))
        )
        // Locale.ROOT keeps the uppercasing the same on every device, so locale-specific case
        // rules do not change the label.
        Text(
            modifier = Modifier.padding(start = dimensionResource(R.dimen.material_single)),
            text = stringResource(label).uppercase(Locale.ROOT),
            style = tileTextStyle
        )
    }
}
