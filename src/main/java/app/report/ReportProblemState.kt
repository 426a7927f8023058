/*
 * Holds the report-problem screen state and derives two flags from it. The first is whether the
 * user is within 500 metres of the booking's corner while the bike has not been reassigned. The
 * second is whether the booking is ongoing or ready.
 */
package app.report

import android.location.Location
import booking.UserCords
import com.telteto.cyclearound.domain.entity.BookingState
import com.telteto.cyclearound.domain.model.BookingModel

data class ReportProblemState(
  val isLoading: Boolean = false,
  val booking: BookingModel? = null,
  val userCords: UserCords? = null,
  val changeBikeMessage: String = "",
) {
  val isNearBooking: Boolean
    get() {
      var result = false

      this.userCords?.let {
        // Without a booking or corner the target falls back to latitude and longitude 0.0, so
        // distance is measured to that point.
        val bookingLatitude = booking?.corner?.latitude ?: 0.0
        val bookingLongitude = booking?.corner?.longitude ?: 0.0
        val userCords = it.latLng
        val startPoint = Location("")
        startPoint.latitude = userCords.latitude
        startPoint.longitude = userCords.longitude

        val endPoint = Location("")
        endPoint.latitude = bookingLatitude
        endPoint.longitude = bookingLongitude

        val distance = startPoint.distanceTo(endPoint).toDouble()
        val maxDistanceInMeters = 500
        // A null reassignment flag counts as not reassigned. For example, 300 m away and not
        // reassigned gives true, while 600 m gives false.
        val bookingCorner = booking?.bikeAlreadyReassigned != true

        if (distance <= maxDistanceInMeters && bookingCorner) {
          result = true
        }
      }
      return result
    }

  val isRideActive: Boolean
    get() {
      return booking?.status == BookingState.ON_GOING
              || booking?.status == BookingState.READY
    }
}
