/*
 * Rebuilds the two required web view URLs from a navigation Bundle. fromBundle throws
 * IllegalArgumentException when either key is missing or holds null, so any instance it returns
 * holds both strings.
 */
package app.ui.webview

import android.os.Bundle
import androidx.navigation.NavArgs

data class WebViewFragmentArgs(
    val urlToLoad: String,
    val urlToIntercept: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            // The class loader is set before any get call, since the Bundle uses it when it
            // unparcels its contents.
            bundle.classLoader = WebViewFragmentArgs::class.java.classLoader
            val __urlToLoad : String?
            if (bundle.containsKey("urlToLoad")) {
                __urlToLoad = bundle.getString("urlToLoad")
                // containsKey alone is not enough, because a key stored with an explicit null
                // passes it; that case is rejected here.
                if (__urlToLoad == null) {
                    throw IllegalArgumentException("Argument \"urlToLoad\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"urlToLoad\" is missing and does not have an android:defaultValue")
            }
            val __urlToIntercept : String?
            if (bundle.containsKey("urlToIntercept")) {
                __urlToIntercept = bundle.getString("urlToIntercept")
                if (__urlToIntercept == null) {
                    throw IllegalArgumentException("Argument \"urlToIntercept\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"urlToIntercept\" is missing and does not have an android:defaultValue")
            }
            return WebViewFragmentArgs(__urlToLoad, __urlToIntercept)
        }
    }
}
