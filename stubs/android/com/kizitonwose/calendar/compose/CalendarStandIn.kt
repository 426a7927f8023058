/*
 * Stand-in for com.kizitonwose.calendar:compose, which the package registry does not serve (its
 * core module is served and used here). Written from the app's one caller (CycleHorizontalCalendar):
 * rememberCalendarState, CalendarState.firstVisibleMonth and animateScrollToMonth, and
 * HorizontalCalendar. It shows one month at a time, moved by animateScrollToMonth (the header
 * arrows), without the library's swipe paging.
 */
package com.kizitonwose.calendar.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.core.DayPosition
import java.time.DayOfWeek
import java.time.YearMonth

/** The months a calendar can show, the one it shows, and the first day of its weeks. */
class CalendarState(
    private val startMonth: YearMonth,
    private val endMonth: YearMonth,
    firstVisibleMonth: YearMonth,
    private val firstDayOfWeek: DayOfWeek
) {
    private var visible by mutableStateOf(firstVisibleMonth)

    /** The month shown, with its weeks (days of the neighbouring months fill the first and last). */
    val firstVisibleMonth: CalendarMonth
        get() = monthOf(visible)

    /** Shows [month], kept within the start and end months. */
    suspend fun animateScrollToMonth(month: YearMonth) {
        visible = if (month < startMonth) startMonth else if (month > endMonth) endMonth else month
    }

    private fun monthOf(month: YearMonth): CalendarMonth {
        val first = month.atDay(1)
        var day = first.minusDays(((first.dayOfWeek.value - firstDayOfWeek.value + 7) % 7).toLong())
        val weeks = mutableListOf<List<CalendarDay>>()
        while (weeks.isEmpty() || YearMonth.from(day) == month) {
            weeks += (0 until 7).map {
                val date = day.plusDays(it.toLong())
                val position = when {
                    date < first -> DayPosition.InDate
                    YearMonth.from(date) != month -> DayPosition.OutDate
                    else -> DayPosition.MonthDate
                }
                CalendarDay(date, position)
            }
            day = day.plusWeeks(1)
        }
        return CalendarMonth(month, weeks)
    }
}

@Composable
fun rememberCalendarState(
    startMonth: YearMonth,
    endMonth: YearMonth,
    firstVisibleMonth: YearMonth,
    firstDayOfWeek: DayOfWeek
): CalendarState = remember(startMonth, endMonth, firstDayOfWeek) {
    CalendarState(startMonth, endMonth, firstVisibleMonth, firstDayOfWeek)
}

/** The visible month of [state]: its header, then its weeks as rows of seven square day cells. */
@Composable
fun HorizontalCalendar(
    modifier: Modifier = Modifier,
    state: CalendarState,
    dayContent: @Composable BoxScope.(CalendarDay) -> Unit,
    monthHeader: (@Composable ColumnScope.(CalendarMonth) -> Unit)? = null
) {
    val month = state.firstVisibleMonth
    Column(modifier) {
        monthHeader?.invoke(this, month)
        month.weekDays.forEach { week ->
            Row {
                week.forEach { day ->
                    Box(Modifier.weight(1f).aspectRatio(1f)) { dayContent(day) }
                }
            }
        }
    }
}
