/*
 * Runs OAuth/OpenID sign-in, silent token refresh, code exchange and sign-out on AppAuth, storing
 * every result in AuthStateManager and publishing LoggedIn/LoggedOut through a StateFlow. login
 * and logout each fetch the issuer's discovery document, rewrite its endpoints with
 * buildEndSessionConfig, open a browser tab, and park their coroutine in a continuation field
 * instead of resuming it. The login continuation is resumed later: handleError resumes it with an
 * error, and exchangeAuthorizationCode hands this object to a TokenExchangeCallback. The logout
 * continuation is resumed by onLogoutResponse after it revokes the token and resets the stored
 * state. serviceConfig is only assigned inside those fetch callbacks, so it must not be read
 * before one of them has run.
 */
package com.telteto.onelogin.repository

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.core.net.toUri
import api.ApiClient
import auth.AuthStateManager
import auth2.ApiResult
import auth2.LoginState
import auth2.OneLoginConfig
import auth2.SessionToken
import com.telteto.onelogin.OneLoginActivity
import com.telteto.onelogin.OneLogoutActivity
import com.telteto.onelogin.model.PromptValue
import contract.AuthStateHolder
import contract.OneLoginDataRepository
import contract.TokenExchangeCallback
import java.util.HashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ClientAuthentication
import net.openid.appauth.ClientSecretBasic
import net.openid.appauth.ClientSecretPost
import net.openid.appauth.CodeVerifierUtil
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.NoClientAuthentication
import net.openid.appauth.Preconditions
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenRequest

/**
 * Takes two AuthorizationService instances. authService, from the constructor, sends the token
 * requests. authorizationService is rebuilt from the calling Activity for each browser flow.
 */
internal class OneLoginDataRepositoryImpl(
    private val apiClient: ApiClient,
    internal val authStateLocalStorage: AuthStateManager,
    private val authService: AuthorizationService,
    private val config: OneLoginConfig,
) : OneLoginDataRepository,
    AuthStateHolder {
    /**
     * Assigned only in the login and logout discovery callbacks, so it always holds the rewritten
     * endpoints rather than the discovered ones. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var serviceConfig: AuthorizationServiceConfiguration
    /**
     * Disposed and recreated at the start of each login and logout, so only the instance bound to
     * the latest Activity is kept.
     */
    private var authorizationService: AuthorizationService? = null
    /**
     * Holds the pending login coroutine between launching the browser and receiving the result.
     * handleError sets it back to null after resuming it, so a later error cannot resume the same
     * continuation twice, which would throw.
     */
    internal var loginContinuation: Continuation<ApiResult<SessionToken>>? = null
    /**
     * Set in logout's discovery callback and cleared by onLogoutResponse or by the not-signed-in
     * branch.
     */
    private var logoutContinuation: Continuation<ApiResult<Unit>>? = null

    /**
     * Starts as LoggedOut on every new instance, whatever tokens are stored. It changes only when
     * one of the flows below completes.
     */
    internal val loginState = MutableStateFlow<LoginState>(LoginState.LoggedOut)

    override val state: StateFlow<LoginState> = loginState

    override fun getConfig() = config

    /**
     * Never null. A missing id token gives "". The access token is taken only while no authorization
     * error is stored, and it is otherwise empty.
     */
    override val userInfo: SessionToken
        get() {
            val authState = authStateLocalStorage.authState
            val jwtIdToken = authState.idToken ?: ""

            // An access token in the last token response wins over one in the authorization
            // response. Example: if both exist but an authorization exception is stored,
            // accessToken becomes "".
            val accessToken = if (authState.authorizationException == null) {
                authState.lastTokenResponse?.accessToken ?: authState.lastAuthorizationResponse?.accessToken
            } else {
                null
            }

            return SessionToken(
                idToken = jwtIdToken,
                accessToken = accessToken.orEmpty(),
            )
        }

    override fun handleError(exception: AuthorizationException?) {
        Logger.e(exception)
        loginState.value = LoginState.LoggedOut
        // A null exception still resumes, with an empty message. If nothing is waiting, only the
        // log entry and the state change take effect.
        loginContinuation?.resume(ApiResult.Error(message = exception?.localizedMessage.orEmpty()))
        loginContinuation = null
    }

    /**
     * Revokes before replacing local state, so the refresh token is still available. An empty
     * string is sent when none is stored.
     */
    override suspend fun onLogoutResponse() {
        // apiClient.revokeToken is awaited before the state is replaced, so the network call
        // finishes while the old tokens are still stored.
        val refreshToken = authStateLocalStorage.authState.refreshToken ?: ""
        apiClient.revokeToken(refreshToken)

        // Both the registration and the endpoint are read from cachedState, not from authState.
        // The endpoint of the last authorization request is preferred over the stored service
        // configuration.
        val cachedState = authStateLocalStorage.cachedState

        val lastRegistrationResponse = cachedState?.lastRegistrationResponse
        val lastAuthRequest = cachedState?.lastAuthorizationResponse
        val discoveryEndpoint = lastAuthRequest?.request?.configuration
            ?: cachedState?.authorizationServiceConfiguration

        // Ricrea lo stato conservando solo l'ultima registrazione
        val newState = if (cachedState != null && discoveryEndpoint != null) {
            AuthState(discoveryEndpoint)
        } else {
            AuthState()
        }.apply {
            if (lastRegistrationResponse != null) {
                update(lastRegistrationResponse)
            }
        }

        // Persists a state whose only carried-over field is the last registration, if one
        // existed.
        authStateLocalStorage.replace(newState)

        loginState.value = LoginState.LoggedOut

        // Resumes only a continuation parked by logout. When onLogoutResponse runs without one,
        // only storage and loginState change.
        logoutContinuation?.resume(ApiResult.Success(data = Unit))
        logoutContinuation = null
    }

    /**
     * Throws IllegalStateException before any network call when no refresh token is stored or no
     * last authorization request exists. autoLogin only calls this after checking the refresh token. The callback always resumes
     * exactly once, with userInfo or null.
     */
    override suspend fun refreshToken(): SessionToken? = suspendCancellableCoroutine { continuation ->

        val authState = authStateLocalStorage.authState
        // An empty map, so the refresh request carries no extra form parameters.
        val formData: Map<String?, String?> = emptyMap()
        val refreshToken = authState.refreshToken

        // Throws from inside the coroutine block, so the caller gets IllegalStateException and no
        // request is sent.
        checkNotNull(refreshToken) { "No refresh token available for refresh request" }

        val lastRegistrationResponse = authState.lastRegistrationResponse

        // Reuses the configuration and client id of the original authorization request. The
        // refresh therefore goes to the token endpoint recorded at sign-in, not to the one in
        // serviceConfig.
        val authConfig = authState.lastAuthorizationResponse?.request
            ?: throw IllegalStateException("No authorization configuration available for refresh request")

        val request = TokenRequest.Builder(
            authConfig.configuration,
            authConfig.clientId,
        ).apply {
            Preconditions.checkNotEmpty("refresh_token", "grantType cannot be null or empty")
            setGrantType("refresh_token")
            // No scope parameter is sent with the refresh.
            setScope(null)
            setRefreshToken(refreshToken.also {
                Preconditions.checkNotEmpty(it, "refresh token cannot be empty if defined")
            })
            setAdditionalParameters(formData)
        }.build()

        // The token endpoint auth method comes from the stored registration f. A null method falls
        // back to ClientSecretBasic. No registration or no secret means NoClientAuthentication. An
        // unknown method throws UnsupportedAuthenticationMethod out of the coroutine block.
        val clientAuth: ClientAuthentication =
            lastRegistrationResponse?.clientSecret?.let { secret ->
                when (lastRegistrationResponse.tokenEndpointAuthMethod) {
                    // Worked case: a registration with secret "s" and a null method gives
                    // ClientSecretBasic("s"). If the same registration has no secret, the let
                    // block is skipped and NoClientAuthentication is used.
                    null -> ClientSecretBasic(secret)
                    "client_secret_post" -> ClientSecretPost(secret)
                    "client_secret_basic" -> ClientSecretBasic(secret)
                    "none" -> NoClientAuthentication.INSTANCE
                    else -> throw ClientAuthentication.UnsupportedAuthenticationMethod(
                        lastRegistrationResponse.tokenEndpointAuthMethod,
                    )
                }
            } ?: NoClientAuthentication.INSTANCE

        val callback = AuthorizationService.TokenResponseCallback { response, ex ->
            authStateLocalStorage.updateState(response, ex)
            if (ex != null) Logger.e(ex)
            // The outcome follows isAuthorized on the updated stored state, not ex alone. ex is only
            // logged, and the state is set to LoggedOut in the same branch that resumes with null.
            if (authStateLocalStorage.authState.isAuthorized) {
                loginState.value = LoginState.LoggedIn
                continuation.resume(userInfo)
            } else {
                loginState.value = LoginState.LoggedOut
                continuation.resume(null)
            }
        }
        // Uses the constructor's authService, so a refresh needs no Activity. If the coroutine is
        // cancelled first, the later resume in the callback is ignored.
        authService.performTokenRequest(
            request,
            clientAuth,
            callback,
        )
    }

    /**
     * Resolves only when the flow ends: at once when not signed in or when discovery fails,
     * otherwise when onLogoutResponse runs after the browser returns.
     */
    override suspend fun logout(activity: Activity): ApiResult<Unit> = suspendCancellableCoroutine { continuation ->
        authorizationService?.dispose()
        authorizationService = AuthorizationService(activity)

        // On Android 12 and above a PendingIntent must state its mutability, and FLAG_MUTABLE lets
        // the browser flow fill in the result extras. Earlier versions get no flag.
        fun guardPendingIntent(): Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE
        } else {
            0
        }

        AuthorizationServiceConfiguration.fetchFromIssuer(
            config.communityUrl.toUri(),
            AuthorizationServiceConfiguration.RetrieveConfigurationCallback { serviceConfig: AuthorizationServiceConfiguration?, ex: AuthorizationException? ->

                if (serviceConfig != null) {
                    // Rebuilding here gives the end-session request the custom logout.jsp endpoint
                    // rather than the discovered one.
                    this.serviceConfig = buildEndSessionConfig(serviceConfig)
                    logoutContinuation = continuation

                    val authState = authStateLocalStorage.authState
                    if (authState.isAuthorized) {
                        // The endpoint only decides whether the request is sent. The request
                        // itself is built from this.serviceConfig.
                        val lastEndpoint = authState.lastAuthorizationResponse?.request?.configuration ?: authState.authorizationServiceConfiguration

                        if (lastEndpoint != null) {
                            val completionIntent = Intent(
                                activity.applicationContext,
                                OneLogoutActivity::class.java,
                            )
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                            // Request code 1 and the OneLogoutActivity target keep this
                            // PendingIntent apart from the login one, which uses code 0. Otherwise
                            // the two could be treated as the same intent.
                            val completionPI = PendingIntent.getActivity(
                                activity.applicationContext,
                                1,
                                completionIntent,
                                guardPendingIntent(),
                            )

                            authorizationService?.also { authService ->
                                val endSessionConfig = this.serviceConfig
                                val additionalParameters = HashMap<String, String>()
                                val postLogoutRedirectUri = "${config.appRedirectSchema}://".toUri()
                                // The id token from userInfo is sent as the hint. An empty stored
                                // id token makes checkNotEmpty throw inside this callback.
                                val idTokenHint = userInfo.idToken.also {
                                    Preconditions.checkNotEmpty(it, "idTokenHint must not be empty")
                                }

                                // The builder sets a random state.
                                val request = EndSessionRequest.Builder(endSessionConfig)
                                    .setIdTokenHint(idTokenHint)
                                    .setPostLogoutRedirectUri(postLogoutRedirectUri)
                                    .setAdditionalParameters(additionalParameters)
                                    .build()

                                // The same PendingIntent is passed for completion and
                                // cancellation, so OneLogoutActivity is started in both cases.
                                // logoutContinuation stays pending after this call.
                                authService.performEndSessionRequest(
                                    request,
                                    completionPI,
                                    completionPI,
                                    authService.createCustomTabsIntentBuilder().build(),
                                )
                            }
                        }
                    } else {
                        // Not signed in: there is no session to end at the provider.
                        logoutContinuation = null
                        loginState.value = LoginState.LoggedOut
                        continuation.resume(ApiResult.Success(data = Unit))
                    }
                } else {
                    // logoutContinuation is still unset on this path, so this resume is the only
                    // one for the call.
                    if (ex != null) Logger.e(ex)
                    val msg = ex?.localizedMessage ?: "Error on configuration fetching"
                    continuation.resume(ApiResult.Error(msg))
                }
            },
        )
    }

    override suspend fun autoLogin(): ApiResult<SessionToken> {
        val authState = authStateLocalStorage.authState
        val storedRefreshToken = authState.refreshToken

        return if (storedRefreshToken != null) {
            // Both tokens must be non-blank. A refresh that succeeds but has an authorization
            // exception stored yields an empty access token and counts as a failure.
            val info = refreshToken().let {
                if (it != null && it.idToken.isNotBlank() && it.accessToken.isNotBlank()) {
                    it
                } else {
                    null
                }
            }
            if (info != null) {
                loginState.value = LoginState.LoggedIn
                ApiResult.Success(info)
            } else {
                loginState.value = LoginState.LoggedOut
                ApiResult.Error(message = "First authentication needed")
            }
        } else {
            // With no refresh token nothing is sent and loginState is left unchanged.
            ApiResult.Error(message = "First authentication needed")
        }
    }

    override suspend fun login(
        activity: Activity,
        loginHint: String?,
        prompts: List<PromptValue>,
    ): ApiResult<SessionToken> = suspendCancellableCoroutine { continuation ->
        fun guardPendingIntent(): Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE
        } else {
            0
        }

        // Disposing first releases the previous instance's browser binding before the new one
        // takes over.
        authorizationService?.dispose()
        authorizationService = AuthorizationService(activity)
        AuthorizationServiceConfiguration.fetchFromIssuer(
            config.communityUrl.toUri(),
            AuthorizationServiceConfiguration.RetrieveConfigurationCallback { serviceConfig: AuthorizationServiceConfiguration?, ex: AuthorizationException? ->
                if (serviceConfig != null) {
                    // The authorization request is built from the rewritten configuration, so with
                    // an appName set the browser opens the custom expid URL.
                    this@OneLoginDataRepositoryImpl.serviceConfig = buildEndSessionConfig(serviceConfig)

                    val request = AuthorizationRequest.Builder(
                        this@OneLoginDataRepositoryImpl.serviceConfig,
                        config.clientId,
                        ResponseTypeValues.CODE,
                        "${config.appRedirectSchema}://".toUri(),
                    ).apply {
                        val scope = config.scope

                        if (TextUtils.isEmpty(scope)) {
                            setScope(null)
                        } else {
                            // Splits on runs of spaces. Example: "openid  profile " gives
                            // ["openid", "profile", ""], and dropLastWhile removes the trailing
                            // "", so two scopes are set.
                            val scopes =
                                scope!!.split(" +".toRegex()).dropLastWhile { it.isEmpty() }
                                    .toTypedArray()
                            setScopes(*scopes)
                        }
                        setPromptValues(prompts.map { it.value })

                        loginHint?.let {
                            // Passes for any non-null value that is not empty. An empty hint
                            // throws inside the fetch callback.
                            Preconditions.checkNullOrNotEmpty(it, "login hint must be null or not empty")
                            setLoginHint(it)
                        }
                    }.build()

                    val completionPI = Intent(
                        activity.applicationContext,
                        OneLoginActivity::class.java,
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).let { intent ->
                        PendingIntent.getActivity(
                            activity.applicationContext,
                            0,
                            intent,
                            guardPendingIntent(),
                        )
                    }

                    // Stored just before the browser opens, because the result only comes back
                    // later through exchangeAuthorizationCode or handleError.
                    this@OneLoginDataRepositoryImpl.loginContinuation = continuation
                    this@OneLoginDataRepositoryImpl.authorizationService?.apply {
                        performAuthorizationRequest(request, completionPI, completionPI, createCustomTabsIntentBuilder().build())
                    }
                } else {
                    if (ex != null) Logger.e(ex)
                    val err = ex?.localizedMessage ?: "Error on configuration fetching"
                    continuation.resume(ApiResult.Error(err))
                }
            },
        )
    }

    /**
     * Reads only the stored refresh token, with no network call. Blank counts as logged out.
     */
    override fun isLoggedIn() = ApiResult.Success(!authStateLocalStorage.authState.refreshToken.isNullOrBlank())

    /**
     * The cleared fields and the new authorization response are persisted before the code check. If no code is present,
     * the stored state is already replaced when the exception is thrown.
     */
    override fun exchangeAuthorizationCode(response: AuthorizationResponse) {
        // Update the AuthState with the response from the Authorization Server
        val authState = authStateLocalStorage.authState
        // Clears the stored tokens and error; the scope falls back to the original request's when the
        // response carries none.
        authState.update(response, null)
        // Here config is the original AuthorizationRequest, which hides the OneLoginConfig field
        // of the same name for the rest of the method.
        val config = response.request
        // Persisted before the code check, so a response without a code still leaves the cleared
        // state saved.
        authStateLocalStorage.replace(authState)

        val additionalParameters: Map<String, String> = emptyMap()
        Preconditions.checkNotNull(
            additionalParameters,
            "additionalExchangeParameters cannot be null",
        )
        val authorizationCode = response.authorizationCode
        if (authorizationCode != null) {
            val request = TokenRequest.Builder(
                config.configuration,
                config.clientId,
            ).apply {
                Preconditions.checkNotEmpty("authorization_code", "grantType cannot be null or empty")
                setGrantType("authorization_code")
                val redirectUri = config.redirectUri
                if (redirectUri != null) {
                    // A non-null redirect URI without a scheme throws here. A null URI is passed
                    // through unchecked.
                    Preconditions.checkNotNull(redirectUri.scheme, "redirectUri must have a scheme")
                }
                setRedirectUri(redirectUri)
                // Sends the PKCE verifier kept on the original request. When one is present, a
                // value that fails AppAuth's verifier check throws before the request is built.
                setCodeVerifier(config.codeVerifier?.also { codeVerifier ->
                    CodeVerifierUtil.checkCodeVerifier(codeVerifier)
                })
                Preconditions.checkNullOrNotEmpty(authorizationCode, "authorization code must not be empty")
                setAuthorizationCode(authorizationCode)
                setAdditionalParameters(additionalParameters)
                // An empty nonce becomes null, so no empty value is set on the request.
                setNonce(if (TextUtils.isEmpty(config.nonce)) {
                    null
                } else {
                    config.nonce
                })
            }.build()

            val callback = TokenExchangeCallback(this)
            // Code exchange always uses no client authentication, unlike refreshToken, which picks
            // a method from the stored registration.
            val authMethod: ClientAuthentication = NoClientAuthentication.INSTANCE
            authService.performTokenRequest(request, authMethod, callback)
        } else {
            throw IllegalStateException(
                "authorizationCode not available for exchange request",
            )
        }
    }

    /**
     * Keeps the discovered token and registration endpoints, sets the end-session endpoint to
     * communityUrl + "secur/logout.jsp" with a retUrl of redirectLogoutPath + "?r=" + scheme +
     * "://", and replaces the authorization endpoint only when appName is set. Example:
     * communityUrl "C/", language "it", country "IT", dark theme and appName "A" give
     * "C/services/oauth2/authorize/expid_itIT11dark11A". appendQueryParameter URL-encodes the
     * retUrl value.
     */
    private fun buildEndSessionConfig(serviceConfig: AuthorizationServiceConfiguration) = AuthorizationServiceConfiguration(
        if (config.appName == null) {
            serviceConfig.authorizationEndpoint
        } else {
            buildString {
                append(config.communityUrl)
                append("services/oauth2/authorize/expid_")
                append(config.language.let { "${it.language}${it.country}" })
                append("11")
                append(
                    if (config.isDarkTheme) {
                        "dark"
                    } else {
                        "light"
                    },
                )

                if (config.appName != null) {
                    append("11")
                    append(config.appName)
                }
            }.toUri()
        },
        serviceConfig.tokenEndpoint,
        serviceConfig.registrationEndpoint,
        config.communityUrl.let { communityUrl ->
            "${communityUrl}secur/logout.jsp".toUri().buildUpon()
                .appendQueryParameter(
                    "retUrl",
                    "${config.redirectLogoutPath}?r=${config.appRedirectSchema}://",
                ).build()
        },
    ).apply {
        // Salva una configurazione iniziale solo se non ne esiste già una
        if (authStateLocalStorage.authState.run {
                // Same endpoint lookup as logout: the configuration of the last request first,
                // then the stored one.
                lastAuthorizationResponse?.request?.configuration ?: authorizationServiceConfiguration
            } == null
        ) {
            // Only seeds storage. When an endpoint is already stored, nothing is written and the
            // existing state stays.
            authStateLocalStorage.replace(AuthState(this))
        }
    }
}
