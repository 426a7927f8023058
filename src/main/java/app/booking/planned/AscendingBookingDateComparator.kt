/*
 * Orders bookings by startedAt from earliest to latest, using compareValues, which places a null
 * before any value.
 */
package app.booking.planned

import com.telteto.cyclearound.domain.model.BookingModel

class AscendingBookingDateComparator: Comparator<BookingModel> {

    override fun compare(firstDate: BookingModel, secondDate: BookingModel): Int {
        return compareValues(firstDate.startedAt, secondDate.startedAt)
    }
}
