/*
 * Runs sign-in for an Activity through a login repository and reports the outcome to that Activity
 * through the nested listener interface. authenticate and tryAutologin only start login flows on
 * the supplied scope, while observeAuthState collects login states and, on LoggedIn, rechecks the
 * refresh token, fetches the user, stores its id, sends the device token and picks one listener
 * callback. Callbacks run on Dispatchers.Main and are silently skipped when the Activity does not
 * implement AuthenticationListener. Only observeAuthState triggers callbacks, so it must be called
 * for any to fire.
 */
package com.telteto.cyclearound.utils.authentication

import android.app.Activity
import analytics.AnalyticsTracker
import auth2.ApiResult
import auth2.LoginState
import com.telteto.onelogin.model.PromptValue
import app.common.result.DismissedState
import app.common.result.NetworkFailure
import app.common.result.RateLimitFailure
import app.common.result.Result
import app.local.ClientNetworkHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import contract.OneLoginDataRepository
import prompt.toPrompt
import app.data.CommandRepository
import app.data.UserRepository
import util.ResultFactory

class AuthenticationHandler(
    private val activity: Activity,
    private val oneLoginDataRepository: OneLoginDataRepository,
    private val userNetworkRepository: UserRepository,
    private val userLocalDataSource: ClientNetworkHandler,
    private val notificationRepository: CommandRepository,
    private val analyticsTracker: AnalyticsTracker,
    private val coroutineScope: CoroutineScope
) {

    fun authenticate() {
        // Fire-and-forget: nothing from the login call is returned to the caller here.
        coroutineScope.launch {
            oneLoginDataRepository.login(
                activity = activity,
                loginHint = null,
                prompts = PromptValue.LOGIN.toPrompt()
            )
        }
    }

    /**
     * Errors come back through toResultOf as NetworkFailure or RateLimitFailure rather than being
     * thrown.
     */
    suspend fun isUserLogged() = withContext(Dispatchers.Main) {
        oneLoginDataRepository.checkRefreshToken().toResultOf()
    }

    fun observeAuthState() {
        coroutineScope.launch {
            oneLoginDataRepository.loginState().collect { state ->
                when (state) {
                    is LoginState.LoggedIn -> {
                        // A separate launch lets collect keep receiving states during the check,
                        // so repeated LoggedIn emissions can run several checks at once.
                        coroutineScope.launch {
                            // A refresh-token check that succeeds with false is treated as a failure
                            val authResult = oneLoginDataRepository
                                .checkRefreshToken()
                                .toResultOf()
                                .let { mapped ->
                                    if (mapped is Result.Success && !mapped.value) {
                                        ResultFactory.failure(DismissedState)
                                    } else {
                                        mapped
                                    }
                                }

                            if (authResult is Result.Success<Boolean>) {
                                val isLoggedIn = authResult.value
                                // The user fetch starts before the device-token send is launched,
                                // so both run concurrently.
                                val userDeferred = async { userNetworkRepository.getUser() }

                                coroutineScope.launch {
                                    // Not awaited, so its outcome does not affect which callback
                                    // is chosen.
                                    notificationRepository.sendDeviceToken()
                                }

                                // Any non-Success user result becomes null, which routes to
                                // onUserNotAuthenticated below.
                                val userAsResult = when (val userResult = userDeferred.await()) {
                                    is Result.Success -> userResult.value
                                    else -> null
                                }
                                // With no fetched user, no setUserId call is made and the stored
                                // id is left unchanged.
                                userAsResult?.id?.let { id ->
                                    userLocalDataSource.setUserId(id)
                                }

                                // isLoggedIn is always true here, because a Success(false) was
                                // turned into a DismissedState failure above. For example,
                                // Success(true) with a failed user fetch still ends in
                                // onUserNotAuthenticated.
                                if (isLoggedIn && userAsResult != null) {
                                    if (!userAsResult.profileComplete) {
                                        coroutineScope.launch(Dispatchers.Main) {
                                            (activity as? AuthenticationListener)
                                                ?.onProfileCompleted()
                                        }
                                    } else {
                                        coroutineScope.launch(Dispatchers.Main) {
                                            (activity as? AuthenticationListener)
                                                ?.onUserAuthenticated()
                                        }
                                    }
                                } else {
                                    userNotAuthenticated()
                                }
                            } else {
                                // A failed or false token check clears the stored user id before
                                // reporting.
                                userLocalDataSource.setUserId(null)
                                userNotAuthenticated()
                            }
                        }
                    }
                    is LoginState.LoggedOut -> userNotAuthenticated()
                    else -> Unit
                }
            }
        }
    }

    fun tryAutologin() {
        // The outcome is not returned here.
        coroutineScope.launch { oneLoginDataRepository.autologin() }
    }

    private fun userNotAuthenticated() = coroutineScope.launch(Dispatchers.Main) {
        (activity as? AuthenticationListener)?.onUserNotAuthenticated()
    }

    /**
     * Only the exact message "Network error" maps to NetworkFailure. Every other error message
     * maps to RateLimitFailure.
     */
    private fun ApiResult<Boolean>.toResultOf(): Result<Boolean> = when (this) {
        is ApiResult.Success -> Result.Success(data)
        is ApiResult.Error -> ResultFactory.failure(
            when (message) {
                "Network error" -> NetworkFailure
                else -> RateLimitFailure
            }
        )
    }

    /**
     * Implemented by the Activity passed in, and always invoked on the main dispatcher.
     */
    interface AuthenticationListener {
        fun onUserAuthenticated()
        fun onProfileCompleted()
        fun onUserNotAuthenticated()
    }
}
