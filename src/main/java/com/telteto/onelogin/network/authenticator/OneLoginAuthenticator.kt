/*
 * OkHttp authenticator that retries requests rejected while carrying an X-SF-TOKEN header. It
 * gives up after a bounded retry chain. Under a lock it either reuses a stored token that differs
 * from the rejected one, or blocks on the repository's refreshToken and resends with the new
 * idToken. Returning null lets the rejection reach the caller.
 */
package com.telteto.onelogin.network.authenticator

import auth.AuthStateManager
import contract.AuthStateHolder
import javax.inject.Provider
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class OneLoginAuthenticator(
    val authStateLocalStorage: AuthStateManager,
    val repository: Provider<AuthStateHolder>
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        val sfToken = response.request.headers[HEADER_SF_TOKEN]
        if (sfToken.isNullOrEmpty()) {
            return null
        }

        // Counts earlier responses in this chain: the first rejection gives 0, and the fourth
        // gives 3, which exceeds the limit of 2 and stops.
        var priorResponses = 0
        var priorResponse: Response? = response.priorResponse
        while (priorResponse != null) {
            priorResponses++
            priorResponse = priorResponse.priorResponse
        }
        if (priorResponses > MAX_AUTHENTICATE_ATTEMPTS) {
            return null
        }

        // Serializes concurrent challenges so one thread refreshes and the rest then find a
        // changed stored token.
        synchronized(this) {
            // Retry with the stored token when it differs from the rejected one; otherwise refresh the session
            authStateLocalStorage.authState.sfToken?.takeIf { storageToken -> sfToken != storageToken }
                ?.let { sf ->
                    return response.request.newBuilder().header(HEADER_SF_TOKEN, sf).build()
                }

            // Without a stored refresh token there is no session to refresh.
            authStateLocalStorage.authState.refreshToken ?: return null
            var result: Request? = null
            runBlocking(EmptyCoroutineContext) {
                repository.get().refreshToken()?.let { newSession ->
                    val sf = newSession.idToken
                    // Both tokens must be non-blank; otherwise result stays null.
                    if (!sf.isNullOrBlank() && !newSession.accessToken.isNullOrBlank()) {
                        result =
                            response.request.newBuilder().header(HEADER_SF_TOKEN, sf).build()
                    }
                }
            }
            return result
        }
    }

    companion object {
        private const val MAX_AUTHENTICATE_ATTEMPTS = 2
        private const val HEADER_SF_TOKEN: String = "X-SF-TOKEN"
    }
}
