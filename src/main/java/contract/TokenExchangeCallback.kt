package contract

import auth2.ApiResult
import auth2.LoginState
import com.telteto.onelogin.repository.OneLoginDataRepositoryImpl
import kotlin.coroutines.resume
import logging.Logger
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationService
import net.openid.appauth.TokenResponse

/**
 * Finishes the code exchange: stores the token response, mirrors the outcome in the login state and
 * resumes the pending login with the session or the error.
 */
internal class TokenExchangeCallback(private val repository: OneLoginDataRepositoryImpl) :
    AuthorizationService.TokenResponseCallback {
    override fun onTokenRequestCompleted(response: TokenResponse?, ex: AuthorizationException?) = with(repository) {
        authStateLocalStorage.updateState(response, ex)
        if (ex != null) Logger.e(ex)
        val result = if (authStateLocalStorage.authState.isAuthorized) {
            loginState.value = LoginState.LoggedIn
            ApiResult.Success(userInfo)
        } else {
            loginState.value = LoginState.LoggedOut
            ApiResult.Error(message = ex?.localizedMessage.orEmpty())
        }
        loginContinuation?.resume(result)
        loginContinuation = null
    }
}
