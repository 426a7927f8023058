/*
 * Pairs a map position with the time it was last updated.
 */
package booking

import com.google.android.gms.maps.model.LatLng
import java.util.Date

data class UserCords(val latLng: LatLng, val lastUpdate: Date)
