/*
 * Renders a stateless time field whose minus and plus controls step the time by half an hour and
 * report the result upward. Each step parses the current shownTime, adds the offset with LocalTime
 * and formats back to "HH:mm". The caller must therefore pass each reported value back in as
 * shownTime, or repeated presses keep yielding the same time.
 */
package com.telteto.cyclearound.compose.organism

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.theme.Typography
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleLabelSmall
import com.telteto.cyclearound.compose.athom.CycleLabelText
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import palette.Colors

/**
 * A labelled time field ("HH:mm"): "-" and "+" move [shownTime] 30 minutes back or forward through
 * [onTimeSelected] (wrapping past midnight), a tap on the time calls [onClick]. [containerColor] is
 * the label's string resource. Nothing reacts, and the text is greyed, unless [isInteractive].
 */
@Composable
fun CycleTimePickerDialog(
    modifier: Modifier = Modifier,
    shownTime: String,
    onTimeSelected: (String) -> Unit,
    @StringRes containerColor: Int,
    isInteractive: Boolean,
    onClick: () -> Unit
) {
    // One style serves all three texts, and only its colour follows isInteractive.
    val style = Typography.bodyLargeRegular.copy(color = if (isInteractive) Colors.active else Colors.inactive)
    // Parses shownTime on every press, so it must be an ISO local time such as "08:00", otherwise
    // LocalTime.parse throws. Any seconds are dropped by the output pattern. For example, "23:45"
    // with +30 gives "00:15".
    val shift = { minutes: Long ->
        onTimeSelected(LocalTime.parse(shownTime).plusMinutes(minutes).format(DateTimeFormatter.ofPattern("HH:mm")))
    }
    Column(modifier = modifier.fillMaxWidth().wrapContentHeight()) {
        // The label sits above the card, padded by its own dimension resource.
        CycleLabelSmall(Modifier.padding(dimensionResource(R.dimen.material_half)), containerColor)
        // The height comes from a dimension resource, and the 1 dp border with zero elevation
        // draws the card flat.
        Card(
            modifier = Modifier.height(dimensionResource(R.dimen.material_fifth)),
            shape = RoundedCornerShape(dimensionResource(R.dimen.card_radius)),
            backgroundColor = colorResource(R.color.white),
            border = BorderStroke(1.dp, colorResource(R.color.already_read)),
            elevation = 0.dp
        ) {
            // SpaceBetween pins the minus to the start, the time to the centre and the plus to the
            // end.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Padding is applied before clickable, so the inset space before the sign does not
                // take taps.
                Text(
                    text = "-",
                    modifier = Modifier.padding(start = dimensionResource(R.dimen.material_single))
                        .clickable(enabled = isInteractive) { shift(-30) },
                    style = style
                )
                // The time text never changes the value itself, and what a tap does is left to
                // onClick.
                CycleLabelText(
                    modifier = Modifier.clickable(enabled = isInteractive) { onClick() },
                    text = shownTime,
                    style = style
                )
                // This mirrors the minus control, with the inset at the end left outside the tap
                // area.
                Text(
                    text = "+",
                    modifier = Modifier.padding(end = dimensionResource(R.dimen.material_single))
                        .clickable(enabled = isInteractive) { shift(30) },
                    style = style
                )
            }
        }
    }
}
