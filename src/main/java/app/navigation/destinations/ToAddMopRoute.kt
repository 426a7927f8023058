/*
 * Navigation directions for the toAddMop action that pass the URL to load and a fixed URL to
 * intercept as Bundle strings; every read of arguments builds a new Bundle.
 */
package app.navigation.destinations

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telteto.cyclearound.R

data class ToAddMopRoute(val urlToLoad: String) : NavDirections {
    val urlToIntercept = "https://app.example/"

    override val actionId = R.id.toAddMop
    override val arguments: Bundle
        get() = Bundle().apply {
            putString("urlToLoad", urlToLoad)
            putString("urlToIntercept", urlToIntercept)
        }

    /**
     * Mixes both URLs with a 31 multiplier; urlToIntercept never changes, so equal urlToLoad
     * values give equal hashes.
     */
    override fun hashCode(): Int = urlToLoad.hashCode() * 31 + urlToIntercept.hashCode()

    override fun toString(): String = "ToAddMop(urlToLoad=$urlToLoad, urlToIntercept=$urlToIntercept)"
}
