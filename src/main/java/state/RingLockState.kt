/*
 * Immutable snapshot for the ring-lock screen; every field has a default, so RingLockState() gives
 * an empty start and copy() changes single fields.
 */
package state

import booking.UserCords
import com.telteto.cyclearound.domain.model.BookingModel
import com.telteto.cyclearound.screen.ringlock.EndBookingType

data class RingLockState(
    val writingSdk: Boolean = false,
    val booking: BookingModel? = null,
    val isLoading: Boolean = false,
    val ringLockOtp: Pair<String, String>? = null,
    val userCords: UserCords? = null,
    val endBookingType: EndBookingType? = null,
)
