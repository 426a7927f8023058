/*
 * Receives each emitted booking list and writes it into the view model's UI state. It clears the
 * loading flag, keeps only ON_GOING, READY, PLANNED and TERMINATED bookings, lists the non-ongoing
 * ones by start time ascending, and holds one ongoing booking apart.
 */
package app.booking.planned

import com.telteto.cyclearound.domain.entity.BookingState
import com.telteto.cyclearound.domain.model.BookingModel
import com.telteto.cyclearound.screen.booking.planned.PlannedBookingsViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class PlannedBookingsCollector(
  private val viewModel: PlannedBookingsViewModel,
) : FlowCollector<List<BookingModel>> {
  override suspend fun emit(value: List<BookingModel>) {
    // Loading is cleared in its own update before the lists change, even when the emitted list is
    // empty.
    this.viewModel.uiState.update {
      it.copy(isLoading = false)
    }
    val filteredBookings = mutableListOf<BookingModel>()
    value.forEach {
      when(it.status) {
        BookingState.ON_GOING,
        BookingState.READY,
        BookingState.PLANNED,
        BookingState.TERMINATED,
        -> filteredBookings.add(it)
        else -> Unit
      }
    }

    val sortedBookings = filteredBookings.sortedWith(DescendingBookingDateComparator())

    this.viewModel.uiState.update {
      val orderedList = sortedBookings
        .filter { booking -> booking.status != BookingState.ON_GOING }
        .sortedWith(AscendingBookingDateComparator())
      // Taken from the descending list, so with two ongoing bookings the later start wins; none
      // gives null.
      val onGoing = sortedBookings.firstOrNull { it.status == BookingState.ON_GOING }

      it.copy(
        bookings = orderedList,
        onGoingBooking = onGoing,
      )
    }
  }
}
