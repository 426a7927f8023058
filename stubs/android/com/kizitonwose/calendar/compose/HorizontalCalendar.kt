// Stand-in for com.kizitonwose.calendar:compose, which the registry does not serve (its core
// 2.5.4 is served and used here): the members the app calls (HorizontalCalendar,
// rememberCalendarState, CalendarState.firstVisibleMonth/animateScrollToMonth), one month a page.
// Not the library itself.
package com.kizitonwose.calendar.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.core.firstDayOfWeekFromLocale
import java.time.DayOfWeek
import java.time.YearMonth
import java.time.temporal.ChronoUnit

/**
 * The months from [startMonth] to [endMonth], one page each, and the page shown.
 */
class CalendarState internal constructor(
    val startMonth: YearMonth,
    val endMonth: YearMonth,
    val firstDayOfWeek: DayOfWeek,
    internal val pagerState: PagerState,
) {
    /** The month on the page shown. */
    val firstVisibleMonth: CalendarMonth
        get() = monthAt(pagerState.currentPage)

    suspend fun animateScrollToMonth(month: YearMonth) {
        pagerState.animateScrollToPage(indexOf(month).coerceIn(0, monthCount - 1))
    }

    internal val monthCount: Int
        get() = indexOf(endMonth) + 1

    private fun indexOf(month: YearMonth): Int = ChronoUnit.MONTHS.between(startMonth, month).toInt()

    /**
     * The weeks of the month [index] months after [startMonth]: days of the neighbouring months
     * fill the first and last week (InDate, OutDate).
     */
    internal fun monthAt(index: Int): CalendarMonth {
        val month = startMonth.plusMonths(index.toLong())
        val first = month.atDay(1)
        val inDays = (first.dayOfWeek.value - firstDayOfWeek.value + 7) % 7
        val start = first.minusDays(inDays.toLong())
        val weeks = (inDays + month.lengthOfMonth() + 6) / 7
        val days = (0 until weeks * 7).map { i ->
            val date = start.plusDays(i.toLong())
            val position = when {
                date.isBefore(first) -> DayPosition.InDate
                YearMonth.from(date) != month -> DayPosition.OutDate
                else -> DayPosition.MonthDate
            }
            CalendarDay(date, position)
        }
        return CalendarMonth(month, days.chunked(7))
    }
}

@Composable
fun rememberCalendarState(
    startMonth: YearMonth = YearMonth.now(),
    endMonth: YearMonth = startMonth,
    firstVisibleMonth: YearMonth = startMonth,
    firstDayOfWeek: DayOfWeek = firstDayOfWeekFromLocale(),
): CalendarState {
    val months = ChronoUnit.MONTHS.between(startMonth, endMonth).toInt() + 1
    val pagerState = rememberPagerState(ChronoUnit.MONTHS.between(startMonth, firstVisibleMonth).toInt()) { months }
    return remember(startMonth, endMonth, firstDayOfWeek, pagerState) {
        CalendarState(startMonth, endMonth, firstDayOfWeek, pagerState)
    }
}

/**
 * A calendar that pages through months horizontally: [monthHeader] above each month's grid of
 * weeks, [dayContent] in each of the seven cells of a week.
 */
@Composable
fun HorizontalCalendar(
    modifier: Modifier = Modifier,
    state: CalendarState = rememberCalendarState(),
    dayContent: @Composable BoxScope.(CalendarDay) -> Unit,
    monthHeader: (@Composable ColumnScope.(CalendarMonth) -> Unit)? = null,
) {
    HorizontalPager(state = state.pagerState, modifier = modifier, verticalAlignment = Alignment.Top) { page ->
        val month = state.monthAt(page)
        Column {
            monthHeader?.invoke(this, month)
            month.weekDays.forEach { week ->
                Row(Modifier.fillMaxWidth()) {
                    week.forEach { day ->
                        Box(Modifier.weight(1f), contentAlignment = Alignment.Center) { dayContent(day) }
                    }
                }
            }
        }
    }
}
