/*
 * Shows a full-screen prompt for one missing permission or one disabled radio, picked by the
 * navigation argument `type`, and leaves once the need is met. `onViewCreated` hosts
 * `PermissionRequestScreen` in a compose view and routes its primary button to the injected
 * handler that matches the type. `onResume` re-checks the same type on each return to the
 * foreground and calls `navigateUp` once the condition holds. Both methods branch on the same
 * `PermissionRequestType` values, so a new type needs a case in each `when`.
 */
package com.telteto.cyclearound.screen.permission

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import com.telteto.cyclearound.R
import view.bindings.ScreenBindingF
import com.telteto.cyclearound.domain.usecase.LocationPermissionUseCase
import com.telteto.cyclearound.utils.extension.navigateUp
import com.telteto.cyclearound.utils.permission.BlePermissionHandler
import com.telteto.cyclearound.utils.permission.LocationPermissionHandler
import base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.telteto.cyclearound.utils.extension.viewBinding

@AndroidEntryPoint
class PermissionRequestFragment :
    BaseFragment(R.layout.permission_request_fragment) {

    @Inject
    lateinit var locationPermissionHandler: LocationPermissionHandler

    @Inject
    lateinit var blePermissionHandler: BlePermissionHandler

    @Inject
    lateinit var locationPermissionUseCase: LocationPermissionUseCase

    /**
     * Binding comes from `ScreenBindingF::bind` on the inflated view, so it is only usable between
     * `onViewCreated` and view destruction.
     */
    private val binding by viewBinding(ScreenBindingF::bind)

    private val navArgs: PermissionRequestFragmentArgs by navArgs()

    /**
     * Runs every time the fragment comes back to the foreground, so returning from a system
     * permission prompt, enable dialog or settings screen repeats the check without extra
     * callbacks.
     */
    override fun onResume() {
        super.onResume()

        when (navArgs.type) {
            PermissionRequestType.LOCATION_PERMISSION_MAP_STARTING,
            PermissionRequestType.FINE_LOCATION_PERMISSION_MAP_STARTING,
            PermissionRequestType.LOCATION_PERMISSION_REPORT_PROBLEM,
            PermissionRequestType.FINE_LOCATION_PERMISSION_REPORT_PROBLEM -> {
                // Any non-null value in the handler's state counts as an answer and closes the
                // screen, whatever that value is; null keeps the prompt open.
                if (locationPermissionHandler.state.value != null) {
                    navigateUp()

                    // Only the report-problem variants post a result; the map-starting variants
                    // just close.
                    if (navArgs.type == PermissionRequestType.LOCATION_PERMISSION_REPORT_PROBLEM ||
                        navArgs.type == PermissionRequestType.FINE_LOCATION_PERMISSION_REPORT_PROBLEM
                    ) {
                        // The bundle is empty, so a listener on this key gets a signal only, with
                        // no grant details.
                        setFragmentResult("ReportProblemFragment.PERMISSION_RESULT", bundleOf())
                    }
                }
            }
            PermissionRequestType.BLUETOOTH_PERMISSION_CONNECTING_TO_BIKE -> {
                // A non-null result, of any kind, closes the screen.
                if (blePermissionHandler.result.value != null) {
                    navigateUp()
                }
            }
            PermissionRequestType.BLUETOOTH_DISABLED_CONNECTING_TO_BIKE -> {
                // The system service is looked up through the handler's request context rather
                // than this fragment's own context.
                val bluetoothManager = blePermissionHandler.request.context
                    .getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
                if (bluetoothManager.adapter.isEnabled) {
                    navigateUp()
                }
            }
            PermissionRequestType.LOCATION_DISABLED_CONNECTING_TO_BIKE -> {
                val locationManager = locationPermissionUseCase.context
                    .getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // Only the GPS provider is checked; a device with just the network provider
                // enabled keeps this screen open.
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    navigateUp()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // The click lambdas read `navArgs.type` when they run, not when the content is set.
            composeView.setContent {
                PermissionRequestScreen(
                    type = navArgs.type,
                    onPrimaryClick = {
                        when (navArgs.type) {
                            PermissionRequestType.LOCATION_PERMISSION_MAP_STARTING,
                            PermissionRequestType.FINE_LOCATION_PERMISSION_MAP_STARTING,
                            PermissionRequestType.LOCATION_PERMISSION_REPORT_PROBLEM,
                            PermissionRequestType.FINE_LOCATION_PERMISSION_REPORT_PROBLEM -> {
                                // Passes `error = null` and the type's description text as the
                                // rationale, so the handler gets the same message this screen
                                // shows.
                                locationPermissionHandler.handleLocationPermissionError(
                                    error = null,
                                    rationaleRed = navArgs.type.descriptionRes
                                )
                            }
                            PermissionRequestType.BLUETOOTH_PERMISSION_CONNECTING_TO_BIKE -> {
                                blePermissionHandler.handleBluetoothPermissionError(
                                    rationaleRed = navArgs.type.descriptionRes
                                )
                            }
                            PermissionRequestType.BLUETOOTH_DISABLED_CONNECTING_TO_BIKE -> {
                                // Requests the system enable-Bluetooth dialog.
                                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                                val fragment = blePermissionHandler.fragment
                                // Launched on behalf of the handler's fragment, so a result for
                                // request code 1 goes to that fragment, not this one; if that
                                // fragment has no activity, nothing starts.
                                fragment.activity
                                    ?.startActivityFromFragment(
                                        fragment,
                                        enableBtIntent,
                                        1
                                    )
                            }
                            PermissionRequestType.LOCATION_DISABLED_CONNECTING_TO_BIKE -> {
                                // The primary button only closes here, the same as the secondary
                                // action.
                                navigateUp()
                            }
                        }
                    },
                    onSecondaryClick = { navigateUp() }
                )
            }
        }
    }
}
