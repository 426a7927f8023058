package location

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority

/**
 * The location request of the app: high accuracy, a fix every 10 seconds.
 */
object LocationRequests {
    @JvmStatic
    fun create(): LocationRequest =
        LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10_000L).build()
}
