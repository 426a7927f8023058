/*
 * Requests the scan permissions held in a ScanPermissions object on behalf of a fragment and
 * reports success through a LiveData. handleBluetoothPermissionError either launches the system
 * request at once or first shows a bottom sheet rationale whose confirm button launches it. The
 * callback registered at construction then posts PermissionsGranted; a denial posts nothing.
 */
package com.telteto.cyclearound.utils.permission

import actions.DialogAction
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import app.permission.ScanPermissions
import com.telteto.cyclearound.R
import dialogs.showBottomSheetDialog
import events.ScanEvent

class BlePermissionHandler(
    val request: ScanPermissions,
    val fragment: Fragment,
) {
    private val resultState = MutableLiveData<ScanEvent>()
    /**
     * Same object as resultState, so observers see every event the launcher callback posts.
     */
    val result: MutableLiveData<ScanEvent> = resultState

    /**
     * Registered when the handler is built, so the handler must be created before the fragment is
     * started, as androidx requires.
     */
    private val launcher =
        fragment.registerForActivityResult(RequestMultiplePermissions()) { permissions ->
            // An empty result counts as granted
            val isGranted =
                permissions.filter { !it.value }.isEmpty()

            if (isGranted) {
                resultState.value = ScanEvent.PermissionsGranted
            }
        }

    fun handleBluetoothPermissionError(@StringRes rationaleRed: Int) {
        // One permission needing a rationale is enough: with two permissions where only one
        // returns true, the dialog is still shown and both are requested.
        val shouldShowPermissionRationale =
            request.permissions.any { fragment.shouldShowRequestPermissionRationale(it) }

        if (shouldShowPermissionRationale) {
            val action = { launcher.launch(request.permissions.toTypedArray()) }
            fragment.requireActivity().showBottomSheetDialog(
                onConfirm = DialogAction(
                    fragment.requireActivity().getString(R.string.ok),
                    { dialog ->
                        dialog.dismiss()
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
            launcher.launch(request.permissions.toTypedArray())
        }
    }
}
