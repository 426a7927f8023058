/*
 * Orders bookings by startedAt from latest to earliest by swapping the arguments passed to
 * compareValues.
 */
package app.booking.planned

import com.telteto.cyclearound.domain.model.BookingModel

class DescendingBookingDateComparator: Comparator<BookingModel> {

    override fun compare(firstDate: BookingModel, secondDate: BookingModel): Int {
        return compareValues(secondDate.startedAt, firstDate.startedAt)
    }
}
