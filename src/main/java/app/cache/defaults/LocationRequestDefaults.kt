package app.cache.defaults

import com.google.android.gms.location.LocationRequest
import location.LocationRequests

/**
 * The same request as [LocationRequests], under the name the view-model graph uses.
 */
object LocationRequestDefaults {
    @JvmStatic
    fun create(): LocationRequest = LocationRequests.create()
}
