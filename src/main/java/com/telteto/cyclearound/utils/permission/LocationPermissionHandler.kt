/*
 * Gets location working for a fragment through one of two routes and reports success as
 * PermissionGranted on a LiveData. handleLocationPermissionError sends a ResolvableApiException
 * carried by the error to the system resolution screen through an intent sender launcher. Any
 * other or null error falls back to requesting fine location, with a bottom sheet rationale first
 * when the fragment says one should be shown. Both launchers are registered at construction and
 * post the same event on success; a cancel or denial posts nothing.
 */
package com.telteto.cyclearound.utils.permission

import actions.DialogAction
import android.Manifest
import android.app.Activity
import androidx.activity.result.IntentSenderRequest
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.common.api.ResolvableApiException
import com.telteto.cyclearound.R
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
import dialogs.showBottomSheetDialog
import location.LocationEvent
import location.LocationPermissionError

class LocationPermissionHandler(
    private val fragment: Fragment,
) {
    private val locationState = MutableLiveData<LocationEvent>()
    /**
     * Same object as locationState, so observers get events from both launchers.
     */
    val state: MutableLiveData<LocationEvent> = locationState

    private val permissionLauncher =
        fragment.registerForActivityResult(
            RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                locationState.value = LocationEvent.PermissionGranted
            }
        }

    private val resolutionLauncher =
        fragment.registerForActivityResult(
            StartIntentSenderForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                locationState.value = LocationEvent.PermissionGranted
            }
        }

    fun handleLocationPermissionError(
        error: LocationPermissionError?,
        @StringRes rationaleRed: Int
    ) {
        // A null error gives a null exception, which fails the check below and leads to the
        // permission request.
        val exception = error?.exception
        if (exception is ResolvableApiException) {
            (exception.resolution.intentSender).let {
                resolutionLauncher.launch(IntentSenderRequest.Builder(it).build())
            }
        } else {
            val shouldShowPermissionRationale = fragment.shouldShowRequestPermissionRationale(
                Manifest.permission.ACCESS_FINE_LOCATION
            )

            if (shouldShowPermissionRationale) {
                val action = { permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION) }
                fragment.requireActivity().showBottomSheetDialog(
                    onConfirm = DialogAction(
                        fragment.requireActivity().getString(R.string.ok),
                        { dialog ->
                            dialog.dismiss()
                            // Dismisses first, then asks; not now dismisses without requesting.
                            action()
                        }
                    ),
                    onDismiss = DialogAction(
                        fragment.requireActivity().getString(R.string.not_now),
                        { dialog -> dialog.dismiss() }
                    ),
                    message = fragment.requireActivity().getString(rationaleRed)
                )
            } else {
                permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }
    }
}
