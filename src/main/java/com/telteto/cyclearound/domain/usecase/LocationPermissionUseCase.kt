/*
 * Gets the device's current location by first checking the location settings through the Play
 * services settings client and the fine-location permission, then asking the fused location client
 * for one high-accuracy fix. Problems come back as Result failures: a settings or permission
 * problem as LocationPermissionError, and a null fix as LocationUnavailableError.
 */
package com.telteto.cyclearound.domain.usecase

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import app.common.result.Result
import errors.LocationPermissionError
import errors.LocationUnavailableError
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.tasks.await
import util.ResultFactory

class LocationPermissionUseCase(
    val context: Context,
    private val fusedLocationClient: FusedLocationProviderClient,
    private val locationRequest: LocationRequest?
) {
    /**
     * runCatching turns a failed settings check, including the exception that await raises, into a
     * failed kotlin.Result instead of throwing.
     */
    private suspend fun checkLocationSettings(): kotlin.Result<LocationSettingsResponse> = runCatching {

        val requests = mutableListOf<LocationRequest>().apply {
            // A null locationRequest leaves the list empty, so the settings request is built with
            // no location requests.
            locationRequest?.let { add(it) }
        }

        val settingsClient = LocationServices.getSettingsClient(context)

        val settingsRequest = LocationSettingsRequest.Builder()
            .addAllLocationRequests(requests)
            .build()

        settingsClient
            .checkLocationSettings(settingsRequest)
            .await()
    }

    @SuppressLint("MissingPermission")
    suspend operator fun invoke(): Result<Location> = coroutineScope {
        val settingsResult = checkLocationSettings()
        // The settings check runs even when permission is missing; if the permission is missing
        // but the settings pass, exceptionOrNull is null, so the error wraps null.
        if (!hasLocationPermission() || settingsResult.isFailure) {
            return@coroutineScope ResultFactory.failure(LocationPermissionError(settingsResult.exceptionOrNull() as? Exception))
        }

        // Requests the current location with a fresh cancellation token
        val location = fusedLocationClient
            .getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, CancellationTokenSource().token)
            .await()

        location?.let { Result.Success(it) } ?: ResultFactory.failure(LocationUnavailableError)
    }

    fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
    }
}
