/*
 * Adds Compose modifiers for click handling and for the background of a calendar day. The click
 * modifiers remember an interaction source per element and can drop the ripple.
 * backgroundHighlight picks a shape and colour for a day from its place relative to the
 * selection's start and end, and from whether it belongs to the shown month.
 */
package com.telteto.cyclearound.utils.extension

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.common.result.DateSelection
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import shape.RangeEdgeShape

/**
 * composed gives each element its own remembered MutableInteractionSource. showIndication = false
 * passes a null indication, so presses draw no ripple.
 */
fun Modifier.clickable(enabled: Boolean = true, showIndication: Boolean = true, onClick: () -> Unit): Modifier {
    return composed {
        clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = if (showIndication) LocalIndication.current else null,
            enabled = enabled,
            onClick = onClick,
            role = null,
            onClickLabel = null
        )
    }
}

fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier {
    return composed {
        clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = { onClick() }
        )
    }
}

fun Modifier.backgroundHighlight(
    day: CalendarDay,
    selection: DateSelection,
    dayStateColor: Color,
    dayBackgroundColor: Color,
) = composed {

    // Check if we have a range selection
    val start = selection.startDate
    val end = selection.endDate

    // This branch handles range edges: the range spans more than one date, an end is set, and the
    // day is the start or the end. Example: for a selection of 3 to 7, day 3 gets isStart true and
    // day 7 gets false. When start equals end, the day falls through to the else branch.
    if (start != end && end != null && ((start != null && day.date == start) || day.date == end)) {
        val isStart = start != null && day.date == start
        //This is the edge date
        val border = BorderStroke(
            1.dp,
            Color.Transparent
        )
        // The chain draws dayBackgroundColor in RangeEdgeShape first, then the state-coloured
        // circle on top. The transparent border draws nothing visible.
        border(
            border = border,
            shape = CircleShape
        )
            .background(color = dayBackgroundColor, shape = RangeEdgeShape(isStart))
            .background(color = dayStateColor, shape = CircleShape)
    } else {

        when (day.position) {
            DayPosition.InDate, DayPosition.OutDate -> {
                // Out-of-month days inside the range, ends included, get the flat range fill, or
                // the circle when the range is one day. All other days are left unchanged.
                if (start != null && end != null && day.date >= start && day.date <= end){
                    if (start == end){

                        //This is a single day selection
                        val border = BorderStroke(
                            1.dp,
                            Color.Transparent
                        )
                        border(
                            border = border,
                            shape = CircleShape
                        )
                            .background(color = dayStateColor, shape = CircleShape)
                    }else{
                        padding(horizontal = 0.dp, vertical = 0.dp)
                            .background(color = dayBackgroundColor)
                    }
                }else this
            }
            DayPosition.MonthDate ->{
                // A start with no end, or an end equal to the start, gets the circle. Days
                // strictly inside the range get a rectangular fill. Example: for 3 to 7, days 4 to
                // 6 are filled, since 3 and 7 took the edge branch.
                if (start == day.date && (end == null || end == start)) {
                    //This is the start date border
                    val border = BorderStroke(
                        1.dp,
                        Color.Transparent
                    )
                    border(
                        border = border,
                        shape = CircleShape
                    )
                        .background(color = dayStateColor, shape = CircleShape)
                } else if (start != null && end != null && day.date > start && day.date < end) {
                    //This is in range days
                    background(color = dayBackgroundColor, shape = RectangleShape)
                } else this
            }
        }
    }
}
