/*
 * Navigation directions for the toAddMop action; the URL to load and a constant URL to intercept
 * go into a Bundle that is rebuilt on each read.
 */
package vd

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telteto.cyclearound.R

data class ToAddMopDestination(val urlToLoad: String) : NavDirections {
    val urlToIntercept = "https://app.example/"

    override val actionId = R.id.toAddMop
    override val arguments: Bundle
        get() = Bundle().apply {
            putString("urlToLoad", urlToLoad)
            putString("urlToIntercept", urlToIntercept)
        }

    /**
     * Uses a 31 multiplier over both URLs; since urlToIntercept is fixed, equal urlToLoad values
     * hash the same.
     */
    override fun hashCode(): Int = urlToLoad.hashCode() * 31 + urlToIntercept.hashCode()

    override fun toString(): String = "ToAddMop(urlToLoad=$urlToLoad, urlToIntercept=$urlToIntercept)"
}
