/*
 * Two wheels side by side, hours then minutes, split by a colon, make up the time picker. The
 * chosen hour and minute live in remembered state, so each wheel's callback reports its own new
 * value together with the other wheel's current one. Both are also wrapped as a StartTime that
 * carries the same hour bounds.
 */
package com.elrarel.datepicker.compose.timepicker

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.sp
import com.elrarel.wheelview.WheelView
import model.StartTime

/**
 * An hour wheel and a minute wheel, [offset] rows high, that start at [initialHour]:[initialMinute]
 * and report each new time to [onChange] (hour, minute, and both as a [StartTime]). The hours are
 * those of [startTime]'s bounds, else 0-23.
 */
@Composable
fun WheelTimePicker(
    offset: Int,
    startTime: StartTime,
    initialHour: Int,
    initialMinute: Int,
    textSize: Int,
    onChange: (Int, Int, StartTime) -> Unit
) {
    // When set, the bounds range lists the hours offered: for 8..20 the wheel shows 08 to 20.
    val hours = (startTime.hours ?: 0..23).toList()
    // Read on first composition only, so later changes of initialHour or initialMinute do not
    // reset the state.
    val hour = remember { mutableIntStateOf(initialHour) }
    val minute = remember { mutableIntStateOf(initialMinute) }
    // The row height is the text size in pixels times 1.6, and each item is 1.5 rows wide: 20sp at
    // density 2 and font scale 1 gives 40px, rows of 64px and items 96px wide.
    val rowHeight = with(LocalDensity.current) { textSize.sp.toPx() } * 1.6f
    val itemSize = Size(rowHeight * 1.5f, rowHeight)
    Row(verticalAlignment = Alignment.CenterVertically) {
        // An initial hour outside the list gives indexOf -1, which is raised to 0, so the wheel
        // starts on the first hour.
        WheelView(
            itemSize = itemSize,
            startIndex = hours.indexOf(initialHour).coerceAtLeast(0),
            itemCount = hours.size,
            visibleItems = offset,
            onFocusItem = {
                hour.intValue = hours[it]
                onChange(hour.intValue, minute.intValue, StartTime(hour.intValue, minute.intValue, startTime.hours))
            }
        ) { modifier, index ->
            Text(text = "%02d".format(hours[index]), fontSize = textSize.sp, modifier = modifier.wrapContentSize())
        }
        Text(text = ":", fontSize = textSize.sp)
        WheelView(
            itemSize = itemSize,
            startIndex = initialMinute.coerceIn(0, 59),
            itemCount = 60,
            visibleItems = offset,
            onFocusItem = {
                minute.intValue = it
                onChange(hour.intValue, minute.intValue, StartTime(hour.intValue, minute.intValue, startTime.hours))
            }
        ) { modifier, index ->
            Text(text = "%02d".format(index), fontSize = textSize.sp, modifier = modifier.wrapContentSize())
        }
    }
}
