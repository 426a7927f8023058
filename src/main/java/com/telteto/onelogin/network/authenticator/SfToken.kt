package com.telteto.onelogin.network.authenticator

import net.openid.appauth.AuthState

/**
 * The session token the app's requests carry in X-SF-TOKEN: the ID token of the stored session.
 */
val AuthState.sfToken: String?
    get() = idToken
