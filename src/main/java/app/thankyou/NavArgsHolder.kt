package app.thankyou

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the hub thank-you page: the name of the hub just added.
 */
data class NavArgsHolder(val hubName: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NavArgsHolder {
            bundle.classLoader = NavArgsHolder::class.java.classLoader
            return NavArgsHolder(requireNotNull(bundle.getString("hubName")) {
                "Required argument \"hubName\" is missing"
            })
        }
    }
}
