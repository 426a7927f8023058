/*
 * Runs LocationPermissionUseCase with the fused location client and a high-accuracy request on a
 * 10 000 ms interval, driving the device side through Robolectric's LocationManager shadow. locate
 * grants fine location and starts the use case on the Unconfined dispatcher, so it runs on the
 * test thread until it first suspends. It then idles the main looper, lets the test simulate a fix
 * and idles again before reading the result. A simulated GPS fix should come back as
 * Result.Success with its coordinates; with the GPS provider off, the result should be a
 * Result.Error holding LocationPermissionError.
 */
package com.telteto.cyclearound.domain.usecase

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.result.Result
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import errors.LocationPermissionError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The user's position through [LocationPermissionUseCase] on the location stand-in: the fix the
 * run gives arrives once asked for; with GPS off the settings check fails as a permission error.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class, sdk = [35])
class LocationPermissionUseCaseTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Robolectric's shadow of the system LocationManager, used to switch location and providers
     * and to simulate fixes.
     */
    private val locationManager = shadowOf(context.getSystemService(LocationManager::class.java))
    private val useCase = LocationPermissionUseCase(
        context,
        LocationServices.getFusedLocationProviderClient(context),
        LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10_000).build()
    )

    /** Asks for the position, then lets the run give one ([fix]). */
    private fun locate(fix: () -> Unit = {}): Result<Location> {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Unconfined runs the use case on this thread up to its first suspension; async keeps its
        // result for reading after the looper work.
        val result = CoroutineScope(Dispatchers.Unconfined).async { useCase() }
        // The first idle runs what the use case posted to the main looper before fix adds a
        // location.
        shadowOf(Looper.getMainLooper()).idle()
        fix()
        shadowOf(Looper.getMainLooper()).idle()
        // getCompleted throws if the use case has not finished, so a missing result fails the test
        // here.
        return result.getCompleted()
    }

    @Test
    fun theRunsPositionArrives() {
        // Both location and the GPS provider are on, so the use case gets past its settings check.
        locationManager.setLocationEnabled(true)
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val result = locate {
            locationManager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 45.4642
                longitude = 9.19
            })
        }
        val location = (result as Result.Success).value
        // The simulated coordinates come back within 1e-9.
        assertEquals(45.4642, location.latitude, 1e-9)
        assertEquals(9.19, location.longitude, 1e-9)
    }

    @Test
    fun gpsOffIsAPermissionError() {
        // GPS off with no fix given: the use case must already have finished with an error, or the
        // cast fails.
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val error = (locate() as Result.Error).errorType
        assertTrue(error is LocationPermissionError)
    }
}
