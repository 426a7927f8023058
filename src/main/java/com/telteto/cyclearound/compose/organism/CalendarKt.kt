package com.telteto.cyclearound.compose.organism

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.common.result.DateSelection
import com.kizitonwose.calendar.compose.HorizontalCalendar
import com.kizitonwose.calendar.compose.rememberCalendarState
import com.kizitonwose.calendar.core.DayPosition
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.DayColored
import com.telteto.cyclearound.compose.athom.DaysOfWeekTitle
import com.telteto.cyclearound.compose.athom.MonthHeader
import com.telteto.cyclearound.domain.model.AvailabilityLevel
import com.telteto.cyclearound.domain.model.BikeAvailability
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.WeekFields
import java.util.Locale
import kotlinx.coroutines.launch

@Composable
fun CycleHorizontalCalendar(dateSelection: DateSelection = DateSelection(null, null),
                            onDateSelectionChanged: (DateSelection) -> Unit,
                            bikeAvailabilities: List<BikeAvailability>,
                            allowRange : Boolean,
                            onMonthChanged: (Int, Int) -> Unit){

  // Month number (1 to 12) last seen as first visible, starting with today's. The month header
  // compares it with the first visible month to spot a scroll.
  var currentMonth by remember { mutableStateOf(LocalDate.now().monthValue) }

  val thisMonth = remember { YearMonth.now() }
  val startMonth = remember { thisMonth } // Adjust as needed
  // Scrolling covers the current month plus three more, so four months in total.
  val endMonth = remember { thisMonth.plusMonths(3) } // Adjust as needed
  val daysOfWeek = remember {
    // With a Sunday-first locale, SUNDAY has ordinal 6, so takeLast(1) gives [SUNDAY] and
    // dropLast(1) gives MONDAY..SATURDAY. The result is SUNDAY..SATURDAY. A Monday-first locale
    // has ordinal 0 and keeps the natural order.
    val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
    // values() is always MONDAY..SUNDAY, which the ordinal arithmetic below relies on.
    val daysOfWeek = DayOfWeek.values()
    // Reorder days of the week starting from the firstDayOfWeek
    daysOfWeek.takeLast(7 - firstDayOfWeek.ordinal) + daysOfWeek.dropLast(7 - firstDayOfWeek.ordinal)
  }
  // The header arrows need a coroutine because animateScrollToMonth suspends.
  val scope = rememberCoroutineScope()
  // firstDayOfWeek comes from the same reordered list as the header titles, so the grid columns
  // line up with them.
  val state = rememberCalendarState(
    startMonth = startMonth,
    endMonth = endMonth,
    firstVisibleMonth = thisMonth,
    firstDayOfWeek = daysOfWeek.first()
  )

  // In/out dates (padding days of neighbouring months) draw nothing, so they can't be tapped.
  HorizontalCalendar(
    modifier = Modifier.padding(dimensionResource(id = R.dimen.material_double)),
    state = state,
    dayContent = {day ->

      if(day.position == DayPosition.InDate || day.position == DayPosition.OutDate){

      }else{
        // A day missing from bikeAvailabilities gets a NOT_AVAILABLE entry built for that date.
        val bikeAvail: BikeAvailability = bikeAvailabilities.find { it.date == day.date }
          ?: BikeAvailability(day.date, AvailabilityLevel.NOT_AVAILABLE, true)

        // Past days are disabled, so they can never enter the selection; closing ones are struck
        // through.
        if(day.date.isBefore(LocalDate.now())){
          DayColored(day = day, disabled = true, isStriked = bikeAvail.isClosingDay)
        }else{
          // Future closing days are drawn without a handler and can't be selected either.
          if (bikeAvail.isClosingDay){
            DayColored(day = day)
          }else {
            // Every level, NOT_AVAILABLE included, gets the same selection handler; only the
            // colour arguments differ. A change to the selection rules must be repeated in all
            // four branches.
            when(bikeAvail.availabilityLevel) {
              // Example with allowRange, start 10 and no end: tapping 14 gives (10, 14), tapping 8
              // gives (8, null). Once an end exists, any tap restarts at (tap, null). Without
              // allowRange the start is fixed: a tap on or after it becomes the end, and an
              // earlier tap re-emits the current selection unchanged.
              AvailabilityLevel.HIGH -> DayColored(day = day, color = R.color.green_available, dateSelection = dateSelection){

                val valueReceived = day.date
                //if no value is set yet update with the selected value
                if(dateSelection.startDate == null){
                  val pairToChange = DateSelection(valueReceived, null)
                  onDateSelectionChanged(pairToChange)
                }else{
                  //if value exists
                  // if selected value is after start date and endDate not yet set -> then update the endDate with the selected value
                  //if endDate is set -> update startDate with the selected value
                  val startSelected = dateSelection.startDate
                  val endSelected = dateSelection.endDate
                  // LocalDate comparisons use compareTo. Tapping the start day itself yields
                  // (start, start) in both modes.
                  when{
                      //allow range set so they can be selected freely and alternate between startSelected and endSelected
                      allowRange -> {
                        //if the endSelected is not set yet and can be only startSelected its valueReceived just select it as startSelected
                        if(valueReceived < startSelected || (endSelected != null)){
                          onDateSelectionChanged(DateSelection(valueReceived, null))
                        }else{
                          // if is after the selection just select it
                          onDateSelectionChanged(DateSelection(startSelected, valueReceived))
                        }
                      }else -> {
                        //only specific day and not range selected So
                        if(valueReceived >= startSelected){
                          //just updates the endDate with the valueReceived
                          onDateSelectionChanged(DateSelection(startSelected, valueReceived))
                        }else{
                          // a date before the start keeps the current selection
                          onDateSelectionChanged(DateSelection(startSelected, endSelected))
                        }
                      }
                    }
                  }
                }
              // Same handler as HIGH, with the pending colour.
              AvailabilityLevel.MEDIUM -> DayColored(day = day, color = R.color.yellow_pending, dateSelection = dateSelection){

                val valueReceived = day.date
                //if no value is set yet update with the selected value
                if(dateSelection.startDate == null){
                  val pairToChange = DateSelection(valueReceived, null)
                  onDateSelectionChanged(pairToChange)
                }else{
                  //if value exists
                  // if selected value is after start date and endDate not yet set -> then update the endDate with the selected value
                  //if endDate is set -> update startDate with the selected value
                  val startSelected = dateSelection.startDate
                  val endSelected = dateSelection.endDate
                  when{
                    //allow range set so they can be selected freely and alternate between startSelected and endSelected
                    allowRange -> {
                      //if the endSelected is not set yet and can be only startSelected its valueReceived just select it as startSelected
                      if(valueReceived < startSelected || (endSelected != null)){
                        onDateSelectionChanged(DateSelection(valueReceived, null))
                      }else{
                        // if is after the selection just select it
                        onDateSelectionChanged(DateSelection(startSelected, valueReceived))
                      }
                    }else -> {
                    //only specific day and not range selected So
                    if(valueReceived >= startSelected){
                      //just updates the endDate with the valueReceived
                      onDateSelectionChanged(DateSelection(startSelected, valueReceived))
                    }else{
                      // a date before the start keeps the current selection
                      onDateSelectionChanged(DateSelection(startSelected, endSelected))
                    }
                  }
                  }
                }

              }
              // Same handler as HIGH, with the attention colour.
              AvailabilityLevel.LOW -> DayColored(day = day, color = R.color.red_attention, dateSelection = dateSelection){

                val valueReceived = day.date
                //if no value is set yet update with the selected value
                if(dateSelection.startDate == null){
                  val pairToChange = DateSelection(valueReceived, null)
                  onDateSelectionChanged(pairToChange)
                }else{
                  //if value exists
                  // if selected value is after start date and endDate not yet set -> then update the endDate with the selected value
                  //if endDate is set -> update startDate with the selected value
                  val startSelected = dateSelection.startDate
                  val endSelected = dateSelection.endDate
                  when{
                    //allow range set so they can be selected freely and alternate between startSelected and endSelected
                    allowRange -> {
                      //if the endSelected is not set yet and can be only startSelected its valueReceived just select it as startSelected
                      if(valueReceived < startSelected || (endSelected != null)){
                        onDateSelectionChanged(DateSelection(valueReceived, null))
                      }else{
                        // if is after the selection just select it
                        onDateSelectionChanged(DateSelection(startSelected, valueReceived))
                      }
                    }else -> {
                    //only specific day and not range selected So
                    if(valueReceived >= startSelected){
                      //just updates the endDate with the valueReceived
                      onDateSelectionChanged(DateSelection(startSelected, valueReceived))
                    }else{
                      // a date before the start keeps the current selection
                      onDateSelectionChanged(DateSelection(startSelected, endSelected))
                    }
                  }
                  }
                }

              }
              // Same handler as HIGH; the day is flagged not available but still selectable.
              AvailabilityLevel.NOT_AVAILABLE ->  DayColored(day = day, isStriked = true, dateSelection = dateSelection){

                val valueReceived = day.date
                //if no value is set yet update with the selected value
                if(dateSelection.startDate == null){
                  val pairToChange = DateSelection(valueReceived, null)
                  onDateSelectionChanged(pairToChange)
                }else{
                  //if value exists
                  // if selected value is after start date and endDate not yet set -> then update the endDate with the selected value
                  //if endDate is set -> update startDate with the selected value
                  val startSelected = dateSelection.startDate
                  val endSelected = dateSelection.endDate
                  when{
                    //allow range set so they can be selected freely and alternate between startSelected and endSelected
                    allowRange -> {
                      //if the endSelected is not set yet and can be only startSelected its valueReceived just select it as startSelected
                      if(valueReceived < startSelected || (endSelected != null)){
                        onDateSelectionChanged(DateSelection(valueReceived, null))
                      }else{
                        // if is after the selection just select it
                        onDateSelectionChanged(DateSelection(startSelected, valueReceived))
                      }
                    }else -> {
                    //only specific day and not range selected So
                    if(valueReceived >= startSelected){
                      //just updates the endDate with the valueReceived
                      onDateSelectionChanged(DateSelection(startSelected, valueReceived))
                    }else{
                      // a date before the start keeps the current selection
                      onDateSelectionChanged(DateSelection(startSelected, endSelected))
                    }
                  }
                  }
                }

              }
            }
          }
        }
      }
    },
    monthHeader = { month ->
      //every month get the new availabilities.
      //need to check if new month changed
      if(state.firstVisibleMonth.yearMonth.monthValue != currentMonth){
        // The header runs for every composed month, so the check reads state.firstVisibleMonth
        // rather than the month being drawn.
        currentMonth = state.firstVisibleMonth.yearMonth.monthValue
        //check if the availabilities of new month are available yet if not request it
        val available = bikeAvailabilities.find { it.date.monthValue == currentMonth}

        // Matching is by month number alone, so any loaded entry with that month value suppresses
        // the request.
        if(available == null){
          // Sends the year and the 1-based month of the first visible month.
          onMonthChanged(state.firstVisibleMonth.yearMonth.year,state.firstVisibleMonth.yearMonth.monthValue)
        }
      }
      MonthHeader(month, onNextMonthClicked = {scope.launch { state.animateScrollToMonth(state.firstVisibleMonth.yearMonth.plusMonths(1)) } }, onPreviousMonthClicked= {scope.launch { state.animateScrollToMonth(state.firstVisibleMonth.yearMonth.minusMonths(1)) } })
      DaysOfWeekTitle(daysOfWeek)
      Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_single)))
      Divider(modifier = Modifier
        .fillMaxWidth()
        .height(1.dp),
        color = colorResource(id = R.color.light_grey))
    }
  )
}
