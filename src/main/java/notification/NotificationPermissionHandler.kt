/*
 * The permission is checked against the activity but requested through the fragment, so the answer
 * reaches that fragment's permission-result callback with REQUEST_CODE; calls do nothing when it
 * is already granted.
 */
package notification

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Asks for the notification permission (Android 13 and later) while it is not granted.
 */
class NotificationPermissionHandler(private val activity: Activity) {

    fun requestPermission(fragment: Fragment) {
        // Before API 33 the whole condition is false, so no request is made there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            // Fragment.requestPermissions is deprecated; the annotation only silences that
            // warning.
            @Suppress("DEPRECATION")
            fragment.requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), REQUEST_CODE)
        }
    }

    private companion object {
        /**
         * The fragment's result callback tells this request apart from its others by this code.
         */
        const val REQUEST_CODE = 1001
    }
}
