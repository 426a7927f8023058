package auth

import android.content.SharedPreferences
import kotlinx.coroutines.h0_2
import logutil.FormatLogger
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.TokenResponse
import org.json.JSONException
import org.json.JSONObject
import tracing.Logger

/**
 * Manages reading and writing of AuthState to and from SharedPreferences.
 */
class AuthStateManager(private val prefs: SharedPreferences) {

    /**
     * Filled only by a successful parse or by writeState; a missing or blank entry never fills it.
     */
    private var cachedState: AuthState? = null

    fun getAuthState(): AuthState {
        // Once cached, changes made to prefs by other code are not read again.
        cachedState?.let { return it }

        val currentState = prefs.getString(PREF_AUTH_STATE, null)
        // A missing or blank entry returns a new, uncached AuthState on every call.
        if (currentState.isNullOrBlank()) {
            return AuthState()
        }

        return try {
            val state = AuthState.c(currentState)
            cachedState = state
            state
        } catch (ex: JSONException) {
            // Unparseable JSON falls back to an empty state that is not cached, so the next call
            // tries the parse again.
            Logger.instance.d()
            AuthState()
        }
    }

    /**
     * Serialises the whole state into one JSON string under PREF_AUTH_STATE. state must be
     * non-null, or the !! below throws.
     */
    fun writeState(state: AuthState?) {
        val editor = prefs.edit()

        val stateJson = JSONObject()
        net.openid.appauth.e.q(stateJson, PREF_REFRESHTOKEN, state!!.a)
        net.openid.appauth.e.q(stateJson, PREF_SCOPES, state!!.b)
        // Optional sections are written only when present, so readers must treat each of these
        // keys as possibly absent.
        if (state.c != null) {
            net.openid.appauth.e.n(stateJson, PREF_CONFIG, state.c!!.c())
        }

        if (state.g != null) {
            net.openid.appauth.e.n(stateJson, PREF_AUTH_EX, state.g!!.h())
        }

        if (state.d != null) {
            net.openid.appauth.e.n(stateJson, PREF_LAST_AUTH_RESP, state.d!!.x0())
        }

        if (state.e_3 != null) {
            val tokenResp = JSONObject()
            val tokenResponse = state.e_3
            // A stored token section needs its request; a null request throws here and nothing is
            // saved.
            val tokenRequest = tokenResponse!!.a!!
            val tokReqJson = JSONObject()
            net.openid.appauth.e.n(tokReqJson, PREF_CONFIGURATION, tokenRequest.a.c())
            net.openid.appauth.e.l(tokReqJson, PREF_CLIENT_ID, tokenRequest.c)
            net.openid.appauth.e.q(tokReqJson, PREF_NONCE, tokenRequest.b)
            net.openid.appauth.e.l(tokReqJson, PREF_GRANT_TYPE, tokenRequest.d)
            net.openid.appauth.e.o(tokReqJson, PREF_REDIRECT_URI, tokenRequest.e)
            net.openid.appauth.e.q(tokReqJson, PREF_SCOPES, tokenRequest.g)
            net.openid.appauth.e.q(tokReqJson, PREF_AUTH_CODE, tokenRequest.f)
            net.openid.appauth.e.q(tokReqJson, PREF_REFRESHTOKEN, tokenRequest.h)
            net.openid.appauth.e.q(tokReqJson, PREF_CODE_VERIFIER, tokenRequest.i)
            net.openid.appauth.e.n(tokReqJson, PREF_ADDL_PARAMS, net.openid.appauth.e.j(tokenRequest.j))
            net.openid.appauth.e.n(tokenResp, PREF_TOKEN_REQUEST, tokReqJson)
            net.openid.appauth.e.q(tokenResp, PREF_TOKEN_TYPE, tokenResponse.b)
            net.openid.appauth.e.q(tokenResp, PREF_ACCESS_TOKEN, tokenResponse.c)
            net.openid.appauth.e.p(tokenResp, PREF_AT_EXPIRATION_TIME, tokenResponse.d)
            net.openid.appauth.e.q(tokenResp, PREF_ID_TOKEN, tokenResponse.e_3)
            net.openid.appauth.e.q(tokenResp, PPEF_REFRESHTOKEN, tokenResponse.f)
            net.openid.appauth.e.q(tokenResp, PREF_SCOPES, tokenResponse.g)
            net.openid.appauth.e.n(tokenResp, PREF_ADDL_PARAMS, net.openid.appauth.e.j(tokenResponse.h))
            net.openid.appauth.e.n(stateJson, PREF_TOKEN_RESP, tokenResp)
        }

        if (state.f != null) {
            val regResp = JSONObject()
            val registrationResponse = state.f
            val registrationRequest = registrationResponse!!.a
            val regReqJson = JSONObject()
            net.openid.appauth.e.m(
                regReqJson, PREF_REDIRECT_URIS,
                net.openid.appauth.e.r(registrationRequest.b)
            )
            // application_type is always written as "native", whatever the request holds.
            net.openid.appauth.e.l(regReqJson, PREF_APP_TYPE, "native")
            if (registrationRequest.c != null) {
                net.openid.appauth.e.m(regReqJson, PREF_RESP_TYPES,
                    net.openid.appauth.e.r(registrationRequest.c))
            }
            if (registrationRequest.d != null) {
                net.openid.appauth.e.m(regReqJson, PREF_GRANT_TYPES,
                    net.openid.appauth.e.r(registrationRequest.d))
            }
            net.openid.appauth.e.q(regReqJson, PREF_SUBJECT_TYPE, registrationRequest.e)
            net.openid.appauth.e.o(regReqJson, PREF_JWKS_URI, registrationRequest.f)
            if (registrationRequest.g != null) {
                try {
                    regReqJson.put(PREF_JWKS, registrationRequest.g)
                } catch (ex: JSONException) {
                    // put declares JSONException, so it is rethrown unchecked instead of being
                    // swallowed.
                    throw IllegalStateException("JSONException thrown in violation of contract", ex)
                }
            }
            net.openid.appauth.e.q(regReqJson, PREF_TOKEN_ENDPOINT_AUTH_METHOD, registrationRequest.h)
            net.openid.appauth.e.n(regReqJson, PREF_CONFIGURATION, registrationRequest.a.c())
            net.openid.appauth.e.n(regReqJson, PREF_ADDL_PARAMS,
                net.openid.appauth.e.j(registrationRequest.i))
            net.openid.appauth.e.n(regResp, PREF_REG_REQUEST, regReqJson)
            net.openid.appauth.e.l(regResp, PREF_REG_CLIENT_ID, registrationResponse.b)
            net.openid.appauth.e.p(
                regResp, PREF_CLIENT_ID_ISSUED_AT,
                registrationResponse.c
            )
            net.openid.appauth.e.q(regResp, PREF_CLIENT_SECRET, registrationResponse.d)
            net.openid.appauth.e.p(
                regResp, PREF_CLIENT_SECRET_EXPIRES_AT,
                registrationResponse.e
            )
            net.openid.appauth.e.q(
                regResp, PREF_REGISTRATION_ACCESS_TOKEN,
                registrationResponse.f
            )
            net.openid.appauth.e.o(
                regResp, PREF_REGISTRATION_CLIENT_URI,
                registrationResponse.g
            )
            net.openid.appauth.e.q(
                regResp, PREF_TOKEN_ENDPOINT_AUTH_METHOD,
                registrationResponse.h
            )
            net.openid.appauth.e.n(
                regResp, PREF_ADDL_PARAMS,
                net.openid.appauth.e.j(registrationResponse.i)
            )
            net.openid.appauth.e.n(stateJson, PREF_LAST_REGISTRATION_RESP, regResp)
        }

        editor.putString(PREF_AUTH_STATE, stateJson.toString())
        // apply() saves in the background; the cache is set just after, so reads in this process
        // see the new state at once.
        editor.apply()

        cachedState = state
    }

    fun updateState(resp: TokenResponse?, ex: AuthorizationException?) {
        val state: AuthState? = getAuthState()
        // The xor holds only when exactly one of resp and ex is non-null.
        h0_2.o(
            (resp != null) xor (ex != null),
            "exactly one of tokenResponse or authException should be non-null"
        )

        // Any value already in g is logged and cleared first, so the new result replaces it.
        if (state!!.g != null) {
            FormatLogger.d(
                "AuthState.update should not be called in an error state (%s), " +
                        "call update" +
                        "with th" +
                        "e result of the fresh authorization response first",
                state.g
            )
            state.g = null
        }

        if (ex != null) {
            // Only exceptions of type 2 are stored in the state.
            if (ex.u == 2) {
                state.g = ex
            }
        } else {
            state.e_3 = resp
            // b and a are later written under "scope" and "refreshToken". They are overwritten
            // only when the response has non-null values, so earlier ones survive otherwise.
            if (resp!!.g != null) {
                state.b = resp.g
            }
            if (resp.f != null) {
                state.a = resp.f
            }
        }

        // The state is saved even when ex was not stored, since g may have been cleared above.
        writeState(state)
    }

    companion object {
        /**
         * Only this key is used with prefs; the other constants name fields inside the stored
         * JSON.
         */
        private const val PREF_AUTH_STATE = "AuthStateManager.PREF_AUTH_STATE"
        const val PREF_REFRESHTOKEN = "refreshToken"
        const val PREF_SCOPES = "scope"
        const val PREF_CONFIG = "config"
        const val PREF_CONFIGURATION = "configuration"
        const val PREF_AUTH_EX = "mAuthorizationException"
        const val PREF_LAST_AUTH_RESP = "lastAuthorizationResponse"
        const val PREF_TOKEN_RESP = "mLastTokenResponse"
        const val PREF_TOKEN_REQUEST = "request"
        const val PREF_CLIENT_ID = "clientId"
        const val PREF_GRANT_TYPE = "grantType"
        const val PPEF_REFRESHTOKEN = "refresh_token"
        const val PREF_CODE_VERIFIER = "codeVerifier"
        const val PREF_AUTH_CODE = "authorizationCode"
        const val PREF_REDIRECT_URI = "redirectUri"
        const val PREF_NONCE = "nonce"
        const val PREF_ADDL_PARAMS = "additionalParameters"
        const val PREF_TOKEN_TYPE = "token_type"
        const val PREF_ACCESS_TOKEN = "access_token"
        const val PREF_AT_EXPIRATION_TIME = "expires_at"
        const val PREF_ID_TOKEN = "id_token"
        const val PREF_REDIRECT_URIS = "redirect_uris"
        const val PREF_APP_TYPE = "application_type"
        const val PREF_RESP_TYPES = "response_types"
        const val PREF_GRANT_TYPES = "grant_types"
        const val PREF_SUBJECT_TYPE = "subject_type"
        const val PREF_JWKS_URI = "jwks_uri"
        const val PREF_JWKS = "jwks"
        const val PREF_TOKEN_ENDPOINT_AUTH_METHOD = "token_endpoint_auth_method"
        const val PREF_LAST_REGISTRATION_RESP = "lastRegistrationResponse"
        /**
         * Has the same value as PREF_TOKEN_REQUEST, but each sits in its own nested object, so the
         * two do not clash.
         */
        const val PREF_REG_REQUEST = "request"
        const val PREF_REG_CLIENT_ID = "client_id"
        const val PREF_CLIENT_ID_ISSUED_AT = "client_id_issued_at"
        const val PREF_CLIENT_SECRET = "client_secret"
        const val PREF_CLIENT_SECRET_EXPIRES_AT = "client_secret_expires_at"
        const val PREF_REGISTRATION_ACCESS_TOKEN = "registration_access_token"
        const val PREF_REGISTRATION_CLIENT_URI = "registration_client_uri"
    }
}
