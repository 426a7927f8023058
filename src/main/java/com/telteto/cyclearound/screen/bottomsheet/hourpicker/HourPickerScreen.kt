/*
 * Renders a title, a wheel time picker and confirm/cancel buttons inside a white box. Each change
 * on the wheel is written into two remembered state holders. The confirm button reads those
 * holders when it is clicked, so it passes the values the wheel reported last. Neither button
 * closes anything itself; closing is left to the host, which is HourPickerBottomSheetFragment in
 * this document.
 */
package com.telteto.cyclearound.screen.bottomsheet.hourpicker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.elrarel.datepicker.compose.timepicker.WheelTimePicker
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleLabelText
import com.telteto.cyclearound.compose.athom.CycleButton
import com.telteto.cyclearound.compose.athom.CycleOutlinedButton
import model.StartTime
import app.theme.Typography

/**
 * No check is made on initialHour or initialMinute here. Both go unchanged to the wheel and to the
 * local state.
 */
@Composable
fun HourPickerScreen(
    titleLabel: String,
    startTime: StartTime,
    initialHour: Int,
    initialMinute: Int,
    onConfirmClick: (Int, Int) -> Unit,
    onCancelClick: () -> Unit
) {
    // Seeded from initialHour/initialMinute, matching the wheel's start, so confirm sends these values
    // until the wheel's onChange first fires.
    val hour = remember { mutableStateOf(initialHour) }
    val minute = remember { mutableStateOf(initialMinute) }
    Box(modifier = Modifier.background(color = Color.White, shape = RectangleShape)) {
        Column(
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.material_triple),
                top = dimensionResource(R.dimen.material_single),
                end = dimensionResource(R.dimen.material_triple)
            )
        ) {
            CycleLabelText(text = titleLabel, style = Typography.titleBold)
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_double)))
            WheelTimePicker(
                offset = 3,
                startTime = startTime,
                initialHour = initialHour,
                initialMinute = initialMinute,
                textSize = 30,
                onChange = { selectedHour, selectedMinute, _ ->
                    hour.value = selectedHour
                    minute.value = selectedMinute
                })
            // The state is read inside the click lambda, so the values are taken at click time
            // rather than when this button was composed.
            CycleButton(
                label = stringResource(R.string.confirm),
                onButtonClicked = {
                    onConfirmClick(hour.value, minute.value)
                }
            )
            // Cancel sends no hour or minute. The host fragment dismisses the sheet in response.
            CycleOutlinedButton(
                text = stringResource(R.string.not_now),
                onButtonClicked = {
                    onCancelClick()
                }
            )
        }
    }
}
