/*
 * Immutable snapshot of the home screen: user position, booking card state, current booking,
 * loading flag and corners.
 */
package booking

import com.google.android.gms.maps.model.LatLng
import com.telteto.cyclearound.domain.entity.BookingHomeState
import com.telteto.cyclearound.domain.model.BookingModel
import com.telteto.cyclearound.domain.model.CornerModel
import java.util.Date

data class HomeUiState(
    val userCords: UserCords = UserCords(LatLng(45.41, 9.19), Date()),
    val bookingCardState: BookingHomeState = BookingHomeState.NO_BOOKING,
    val booking: BookingModel? = null,
    val isLoading: Boolean = true,
    val corners: List<CornerModel> = emptyList()
)
