/*
 * Navigation action to_AddMop that passes two strings: a URL to load and a URL to intercept, which
 * defaults to a fixed address.
 */
package app.payment

import android.os.Bundle

import androidx.navigation.NavDirections

import com.telteto.cyclearound.R

data class ToAddMop(
    val urlToLoad: String,
    val urlToIntercept: String = "https://app.example/"
) : NavDirections {
    override val actionId: Int = R.id.to_AddMop

    /**
     * A new Bundle is built on each read, and both keys are always written.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("urlToLoad", this.urlToLoad)
            result.putString("urlToIntercept", this.urlToIntercept)
            return result
        }
}
