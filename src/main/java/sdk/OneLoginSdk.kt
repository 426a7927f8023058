package sdk

import app.onelogin.di.AppComponent

/**
 * Holds the sign-in object graph for OneLoginActivity and OneLogoutActivity, which the browser starts
 * outside the app's own injection. The application sets it when it builds the graph.
 */
object OneLoginSdk {
    @JvmStatic
    var appComponent: AppComponent? = null
}
