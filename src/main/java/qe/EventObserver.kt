package qe

import androidx.lifecycle.Observer
import base.CameraCallbacks
import com.telteto.cyclearound.screen.profile.edit.EditProfileFragment
import state.EditProfileEvent
import state.PermissionsDenied
import state.PermissionsGranted

/**
 * Opens the photo picker once the camera permissions are granted, otherwise asks the activity to
 * request them.
 */
class EventObserver(private val fragment: EditProfileFragment) : Observer<EditProfileEvent> {
    override fun onChanged(value: EditProfileEvent) {
        when (value) {
            PermissionsGranted -> fragment.imagePicker.show()
            PermissionsDenied -> (fragment.requireActivity() as? CameraCallbacks)?.requestCameraPermission()
        }
    }
}
