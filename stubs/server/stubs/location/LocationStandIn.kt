// Stand-in for Google Play services' fused location provider and location settings, for runs and
// tests under Robolectric, where Play services don't answer (the settings check fails and the
// current location never comes). A Robolectric shadow of LocationServices (named in
// robolectric.properties) hands out clients that read the platform LocationManager instead: the
// settings are satisfied while GPS is on; while it is off they need a resolution, as on a phone,
// that opens the location settings. The current location is the GPS provider's. The run gives
// the position (Robolectric's ShadowLocationManager.simulateLocation); none is fixed here. Not Play
// services.
package stubs.location

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.CancellationSignal
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric shadow of [LocationServices]: the clients the app asks for are the platform-backed
 * stand-ins below.
 */
@Implements(LocationServices::class)
class ShadowLocationServices {
    companion object {
        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
            standIn(context) { method, args ->
                when (method) {
                    "getCurrentLocation" -> currentLocation(context, args.last() as CancellationToken)
                    else -> throw UnsupportedOperationException("FusedLocationProviderClient.$method")
                }
            }

        @JvmStatic
        @Implementation
        fun getSettingsClient(context: Context): SettingsClient =
            standIn(context) { method, _ ->
                when (method) {
                    "checkLocationSettings" -> if (gpsOn(context)) {
                        Tasks.forResult(LocationSettingsResponse(LocationSettingsResult(Status.RESULT_SUCCESS, null)))
                    } else {
                        Tasks.forException(ResolvableApiException(Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, null, locationSettings(context))))
                    }
                    else -> throw UnsupportedOperationException("SettingsClient.$method")
                }
            }

        private inline fun <reified T> standIn(context: Context, crossinline answer: (String, Array<Any?>) -> Any?): T =
            Proxy.newProxyInstance(context.classLoader, arrayOf(T::class.java)) { _, method, args ->
                answer(method.name, args ?: emptyArray())
            } as T

        /** The system's location settings screen, where the user turns location on. */
        private fun locationSettings(context: Context) = PendingIntent.getActivity(
            context, 0, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE
        )

        private fun locationManager(context: Context) = context.getSystemService(LocationManager::class.java)!!

        private fun gpsOn(context: Context) = locationManager(context).let {
            LocationManagerCompat.isLocationEnabled(it) && it.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }

        /** The GPS provider's next (or fresh last) fix; null when cancelled. */
        private fun currentLocation(context: Context, token: CancellationToken) =
            TaskCompletionSource<Location?>().also { source ->
                val signal = CancellationSignal()
                token.onCanceledRequested { signal.cancel() }
                LocationManagerCompat.getCurrentLocation(
                    locationManager(context), LocationManager.GPS_PROVIDER, signal,
                    ContextCompat.getMainExecutor(context)
                ) { source.trySetResult(it) }
            }.task
    }
}
