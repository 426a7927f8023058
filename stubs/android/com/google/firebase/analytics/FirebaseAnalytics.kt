/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which the package
 * registry does not serve (Google's own repository is not reachable). It has the members the app
 * calls, getInstance(context) and logEvent(name, params). It sends nothing anywhere: it keeps the
 * events it gets, in order, in [events], where tests can read them.
 */
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import java.util.Collections

class FirebaseAnalytics private constructor() {

    /**
     * One logged event: its name and parameters.
     */
    data class LoggedEvent(val name: String, val params: Bundle?)

    val events: MutableList<LoggedEvent> = Collections.synchronizedList(mutableListOf())

    fun logEvent(name: String, params: Bundle?) {
        events += LoggedEvent(name, params)
    }

    companion object {
        private var instance: FirebaseAnalytics? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): FirebaseAnalytics =
            instance ?: FirebaseAnalytics().also { instance = it }
    }
}
