/*
 * Asks the user for camera access, plus write access to external storage on API 28 and below, and
 * tells the activity when everything was granted. askCameraPermissions picks the permission set by
 * SDK level. When the system says a rationale should be shown, it shows a bottom sheet first;
 * otherwise it launches the request directly. The launcher registered at construction calls
 * onCameraPermissionGranted only if every requested permission came back granted and the activity
 * implements CameraCallbacks. A denial does nothing.
 */
package com.telteto.cyclearound.utils.permission

import actions.DialogAction
import android.app.Activity
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import base.CameraCallbacks
import com.telteto.cyclearound.R
import com.telteto.cyclearound.screen.MainActivity
import dialogs.showBottomSheetDialog

class CameraPermissionHandler(private val activity: Activity) {

    /**
     * The activity must be a MainActivity or this cast throws, and the handler must be built
     * before the activity is started so registration succeeds.
     */
    private val launcher = (activity as MainActivity)
        .registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            val granted = permissions.entries.all { it.value }

            if (granted) {
                (activity as? CameraCallbacks)?.onCameraPermissionGranted()
            }
        }

    fun askCameraPermissions() {
        when {
            Build.VERSION.SDK_INT <= 28 -> {
                // Either permission needing a rationale triggers the dialog: storage true and
                // camera false still shows it, and both are then requested together.
                if (activity.shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA) || activity.shouldShowRequestPermissionRationale(
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    showCameraPermissionRationale {
                        launcher.launch(
                            arrayOf(
                                android.Manifest.permission.CAMERA,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        )
                    }
                } else {
                    launcher.launch(arrayOf(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
                }
            }
            else -> {
                if (activity.shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA)) {
                    showCameraPermissionRationale {
                        launcher.launch(
                            arrayOf(android.Manifest.permission.CAMERA)
                        )
                    }
                } else {
                    launcher.launch(arrayOf(android.Manifest.permission.CAMERA))
                }
            }
        }
    }

    private fun showCameraPermissionRationale(
        action: () -> Unit
    ) {

        activity.showBottomSheetDialog(
            onConfirm = DialogAction(
                activity.getString(R.string.ok_understood),
                { dialog ->
                    dialog.dismiss()
                    // Runs only after the sheet is dismissed; choosing not now sends no request.
                    action()
                }
            ),
            onDismiss = DialogAction(
                activity.getString(R.string.not_now),
                { dialog -> dialog.dismiss() }
            ),
            title = activity.getString(R.string.camera),
            message = activity.getString(R.string.ask_retrieve_camera)
        )
    }
}
