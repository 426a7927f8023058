/*
 * Composables for a month calendar built on the kizitonwose calendar types: a header with previous
 * and next arrows around the localized month and year, a row of weekday labels, and a single day
 * cell. The arrows only forward taps to the caller's callbacks, so the caller keeps the month
 * state and scrolling. Each day cell compares its date with a DateSelection range to choose text
 * color and highlight, and reports taps through onDayClick unless disabled.
 */
package com.telteto.cyclearound.compose.athom

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.common.result.DateSelection
import app.theme.Typography
import gradients.indicatorColor
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.CalendarMonth
import com.telteto.cyclearound.R
import com.telteto.cyclearound.utils.extension.backgroundHighlight
import com.telteto.cyclearound.utils.extension.clickable
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

@Composable
fun ChangeMonthButton(
    icon: Int,
    onChangeMonthClicked:()->Unit
){
    // The icon forwards taps to the callback unchanged, with no navigation logic of its own.
    CycleIcon(resourceId = icon,modifier = Modifier
        .clickable {
            onChangeMonthClicked()
        }
        .padding(dimensionResource(id = R.dimen.material_single))
        .wrapContentSize())
}

@Composable
fun DayColored(
    day: CalendarDay,
    color: Int = R.color.already_read,
    disabled: Boolean = false,
    isStriked: Boolean = false,
    dateSelection: DateSelection = DateSelection(null, null),
    onDayClick: (day: CalendarDay) -> Unit = {},
){

        // LocalDate.now() uses the system clock and default zone and is read again on every
        // recomposition, so the today mark moves when the date changes and the cell is redrawn.
        val today = LocalDate.now()
        val isToday = day.date == today
        // A day is selected only when both ends of the range are set and the day lies within it
        val startDate = dateSelection.startDate
        val endDate = dateSelection.endDate
        // Bounds are inclusive: with a start of the 3rd and an end of the 7th, the 3rd, 5th and
        // 7th are selected and drawn in black, while with only a start set no day is selected and
        // the color parameter applies.
        val isSelected = startDate != null && endDate != null && day.date >= startDate && day.date <= endDate

        // Taps are ignored when disabled, and backgroundHighlight receives the whole selection
        // with the same yellow for both of its color arguments.
        Box(
            modifier = Modifier
                .aspectRatio(1f)
                .background(Color.Transparent, RectangleShape)
                .height(20.dp)
                .width(20.dp)
                .fillMaxSize()
                .clickable(enabled = !disabled) { onDayClick(day) }
                .backgroundHighlight(day, dateSelection, colorResource(R.color.yellow) , colorResource(R.color.yellow) ),
            contentAlignment = Alignment.Center,
        ) {
            // Selection overrides the color argument. The line-through appears when either
            // disabled or isStriked is true, so an enabled day with isStriked true is still struck
            // through.
            Text(
                text = day.date.dayOfMonth.toString(),
                color = colorResource(id = if(isSelected) R.color.black else color),
                fontWeight = if (isToday) FontWeight.Bold else FontWeight.Normal,
                textDecoration = if (!disabled && !isStriked) TextDecoration.None else TextDecoration.LineThrough
            )

            // Puntino sotto il giorno corrente
            if (isToday) {
                // Offset moves only the drawing of the dot, so the cell keeps the same measured
                // size.
                Box(
                    modifier = Modifier
                        .size(6.dp)
                        .align(Alignment.Center)
                        .offset(y = 14.dp) // Sposta il puntino leggermente al di sotto del numero
                        .background(indicatorColor(), shape = CircleShape)
                )
            }
        }

}

@Composable
fun DaysOfWeekTitle(daysOfWeek: List<DayOfWeek>) {
    // Each day gets an equal weight, so the columns line up with equally sized day cells below.
    // The list order is used as given, so the caller decides which day starts the week.
    Row(
        modifier = Modifier.fillMaxWidth()
    ) {
        for (dayOfWeek in daysOfWeek) {
            // NARROW names in the default locale are often one letter, so MONDAY shows as M in
            // English.
            Text(
                modifier = Modifier.weight(1f),
                text = dayOfWeek.getDisplayName(TextStyle.NARROW, Locale.getDefault())
                    .uppercase(Locale.getDefault()),
                color = colorResource(id = R.color.already_read),
                textAlign = TextAlign.Center,
                style = Typography.footnoteRegular
            )
        }
    }
}


@Composable
fun MonthHeader(
    month: CalendarMonth,
    onNextMonthClicked:()->Unit,
    onPreviousMonthClicked:()->Unit
){
    Column {
        Row(modifier = Modifier
            .padding(
                start = dimensionResource(id = R.dimen.material_half),
                end = dimensionResource(id = R.dimen.material_half),
                top = dimensionResource(id = R.dimen.material_half),
                bottom = dimensionResource(id = R.dimen.material_single),
            )
            .fillMaxWidth()
            , horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){

            ChangeMonthButton(R.drawable.ic_arrow_left, onPreviousMonthClicked)

            // Some locales give month names in lowercase, such as marzo in Italian, which this
            // turns into Marzo before the year is appended.
            val date = month.yearMonth.month.getDisplayName(TextStyle.FULL, Locale.getDefault())
                .replaceFirstChar { it.uppercase() }
            // SpaceBetween places the title between the two arrow buttons at the row's edges.
            Text(text = "$date ${month.yearMonth.year}", style = Typography.buttonLarge)

            ChangeMonthButton(R.drawable.ic_arrow_right, onNextMonthClicked)
        }
    }
}
