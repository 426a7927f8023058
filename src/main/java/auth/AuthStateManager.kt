package auth

import android.content.SharedPreferences
import logging.Logger
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.TokenResponse
import org.json.JSONException

/**
 * Manages reading and writing of AuthState to and from SharedPreferences.
 */
class AuthStateManager(private val prefs: SharedPreferences) {

    /**
     * Filled only by a successful parse or by replace; a missing or blank entry never fills it.
     */
    var cachedState: AuthState? = null

    val authState: AuthState get() {
        // Once cached, changes made to prefs by other code are not read again.
        cachedState?.let { return it }

        val currentState = prefs.getString(PREF_AUTH_STATE, null)
        // A missing or blank entry returns a new, uncached AuthState on every call.
        if (currentState.isNullOrBlank()) {
            return AuthState()
        }

        return try {
            val state = AuthState.jsonDeserialize(currentState)
            cachedState = state
            state
        } catch (ex: JSONException) {
            // Unparseable JSON falls back to an empty state that is not cached, so the next call
            // tries the parse again.
            Logger.e(ex)
            AuthState()
        }
    }

    /**
     * Serialises the whole state into one JSON string under PREF_AUTH_STATE. state must be
     * non-null, or the !! below throws.
     */
    fun replace(state: AuthState?) {
        val editor = prefs.edit()

        editor.putString(PREF_AUTH_STATE, state!!.jsonSerializeString())
        // apply() saves in the background; the cache is set just after, so reads in this process
        // see the new state at once.
        editor.apply()

        cachedState = state
    }

    fun updateState(resp: TokenResponse?, ex: AuthorizationException?) {
        val state = authState
        // Any earlier error is cleared; only token errors (type 2) are stored, and a response keeps
        // the earlier scope and refresh token where it carries none.
        state.update(resp, ex)

        // The state is saved even when ex was not stored, since an earlier error may have been cleared.
        replace(state)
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
