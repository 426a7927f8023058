package contract

import auth2.SessionToken
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse

/**
 * What the sign-in activities and the token authenticator call back into: the finished browser steps
 * and the token refresh.
 */
interface AuthStateHolder {
    fun exchangeAuthorizationCode(response: AuthorizationResponse)

    fun handleError(exception: AuthorizationException?)

    suspend fun onLogoutResponse()

    suspend fun refreshToken(): SessionToken?
}
