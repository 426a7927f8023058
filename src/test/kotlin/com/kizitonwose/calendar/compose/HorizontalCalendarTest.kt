/*
 * Renders HorizontalCalendar over February to May 2025 with Monday-first weeks. Each in-month day
 * is drawn as "d<n>", and each month header shows the year-month, the count of in-dates in its
 * first week, and a "go" button on the first visible month only. Tapping "go" animates to the
 * following month through the coroutine scope of the composition. The test then reads the state's
 * first visible month and looks for a day only March has. Two ordered rules set up the test
 * activity before the compose rule.
 */
package com.kizitonwose.calendar.compose

import android.app.Application
import androidx.compose.material.Text
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.kizitonwose.calendar.core.DayPosition
import com.telteto.cyclearound.compose.composeTestActivity
import java.time.DayOfWeek
import java.time.YearMonth
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The calendar stand-in: a month's header and days, and scrolling to the next month.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class, sdk = [35])
class HorizontalCalendarTest {
    /**
     * Order 0 makes this rule wrap the compose rule of order 1, so the activity exists before the
     * compose rule uses it.
     */
    @get:Rule(order = 0)
    val testActivity = composeTestActivity()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    @Test
    fun showsMonthDaysAndScrollsToNextMonth() {
        // Assigned only inside the composition, so it must not be read before setContent has run.
        lateinit var state: CalendarState
        compose.setContent {
            // Start month, end month, first visible month and first day of the week, in that
            // order.
            state = rememberCalendarState(YearMonth.of(2025, 2), YearMonth.of(2025, 5), YearMonth.of(2025, 2), DayOfWeek.MONDAY)
            val scope = rememberCoroutineScope()
            HorizontalCalendar(
                state = state,
                dayContent = { day -> if (day.position == DayPosition.MonthDate) Text("d${day.date.dayOfMonth}") },
                monthHeader = { month ->
                    Text("${month.yearMonth}")
                    // 1 Feb 2025 is a Saturday: five in-days of January come first.
                    Text("in ${month.weekDays.first().count { it.position == DayPosition.InDate }}")
                    if (month.yearMonth == state.firstVisibleMonth.yearMonth) {
                        // Only the first visible month's header gets this button, so exactly one
                        // "go" node exists for onNodeWithText to match.
                        androidx.compose.material.Button(onClick = { scope.launch { state.animateScrollToMonth(month.yearMonth.plusMonths(1)) } }) {
                            Text("go")
                        }
                    }
                },
            )
        }

        compose.onNodeWithText("2025-02").assertIsDisplayed()
        compose.onNodeWithText("d28").assertIsDisplayed()
        compose.onNodeWithText("in 5").assertIsDisplayed()
        compose.onNodeWithText("go").performClick()
        // Lets the scroll animation finish before firstVisibleMonth is read.
        compose.waitForIdle()
        assertEquals(YearMonth.of(2025, 3), state.firstVisibleMonth.yearMonth)
        // February 2025 has 28 days, so a visible "d31" shows that March's days are now on screen.
        compose.onNodeWithText("d31").assertIsDisplayed()
    }
}
