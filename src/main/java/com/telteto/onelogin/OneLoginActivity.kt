/*
 * Receives the redirect result of an AppAuth authorization request and hands it to the SDK's auth
 * state holder. On creation it takes the AuthStateHolder from OneLoginSdk's component and decodes
 * an AuthorizationResponse or AuthorizationException from JSON string extras. It forwards the
 * response to exchangeAuthorizationCode or the exception to handleError, then finishes at once.
 */
package com.telteto.onelogin

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import org.json.JSONException
import org.json.JSONObject
import contract.AuthStateHolder
import sdk.OneLoginSdk

class OneLoginActivity : AppCompatActivity() {
    lateinit var dataRepository: AuthStateHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If appComponent is null the field stays unset, and either repository call below would
        // throw UninitializedPropertyAccessException.
        OneLoginSdk.appComponent?.let { appComponent ->
            dataRepository = appComponent.repositoryProvider.get()
        }

        val dataIntent = intent ?: throw NullPointerException("dataIntent must not be null")
        val authResponse = when {
            dataIntent.hasExtra("net.openid.appauth.AuthorizationResponse") -> {
                try {
                    AuthorizationResponse.jsonDeserialize(JSONObject(dataIntent.getStringExtra("net.openid.appauth.AuthorizationResponse")!!))
                } catch (jsonEx: JSONException) {
                    throw java.lang.IllegalArgumentException(
                        "Intent contains malformed auth response",
                        jsonEx
                    )
                }
            }

            else -> null
        }

        val authException = when {
            intent.hasExtra("net.openid.appauth.AuthorizationException") -> try {
                val exceptionJson = intent.getStringExtra("net.openid.appauth.AuthorizationException")
                // A failed require throws IllegalArgumentException, not JSONException, so it
                // escapes the catch below without being wrapped.
                require(!exceptionJson.isNullOrEmpty()) { "jsonStr cannot be null or empty" }
                AuthorizationException.fromJson(JSONObject(exceptionJson))
            } catch (jsonEx: JSONException) {
                throw java.lang.IllegalArgumentException(
                    "Intent contains malformed exception data",
                    jsonEx
                )
            }

            else -> null
        }
        // A response wins when both extras are present; with neither extra, no repository call is
        // made.
        if (authResponse != null) {
            dataRepository.exchangeAuthorizationCode(authResponse)
        } else if (authException != null) {
            dataRepository.handleError(authException)
        }
        finish()
    }
}
