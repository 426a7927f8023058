/*
 * Navigation arguments for the notification detail screen, read back from a Bundle that must hold
 * notificationId.
 */
package notification

import android.os.Bundle
import androidx.navigation.NavArgs

data class NotificationDetailFragmentArgs(
    val notificationId: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NotificationDetailFragmentArgs {
            bundle.classLoader = NotificationDetailFragmentArgs::class.java.classLoader
            // A missing key throws rather than yielding 0, since getInt returns 0 for an absent
            // key.
            if (!bundle.containsKey("notificationId")) {
                throw IllegalArgumentException("Required argument \"notificationId\" is missing and does not have an android:defaultValue")
            }
            return NotificationDetailFragmentArgs(bundle.getInt("notificationId"))
        }
    }
}
