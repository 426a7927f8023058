package com.telteto.onelogin.repository

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.core.net.toUri
import api.AuthApiClient
import appauth.AdditionalParamsProcessor
import appauth.AuthorizationRequest
import appauth.CodeVerifierUtil
import appauth.EndSessionRequest
import auth.AuthStateManager
import auth2.ApiResult
import auth2.LoginState
import auth2.OneLoginConfig
import auth2.SessionToken
import clientauth.ClientSecretBasic
import com.telteto.onelogin.OneLoginActivity
import com.telteto.onelogin.OneLogoutActivity
import com.telteto.onelogin.model.PromptValue
import contract.AuthStateHolder
import contract.OneLoginDataRepository
import contract.TokenExchangeCallback
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.h0_2
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ClientAuthentication
import net.openid.appauth.TokenRequest
import params.ParamMaps
import random.StateGenerator
import results.ResultFactory
import user.UserRepository

/**
 * Drives login, logout, token refresh and code exchange over AppAuth, keeping the persisted
 * AuthState in authStateLocalStorage and mirroring the result in state. Pending browser flows are
 * finished from callbacks through loginContinuation and logoutContinuation.
 */
internal class OneLoginDataRepositoryImpl(
    private val apiClient: AuthApiClient,
    private val authStateLocalStorage: AuthStateManager,
    private val authService: AuthorizationService,
    private val config: OneLoginConfig,
) : OneLoginDataRepository,
    AuthStateHolder {
    /**
     * Assigned only inside the discovery callbacks of login and logout. Reading it before either
     * has succeeded throws UninitializedPropertyAccessException.
     */
    private lateinit var serviceConfig: AuthorizationServiceConfiguration
    private var authorizationService: AuthorizationService? = null
    /**
     * Only one pending login and one pending logout are tracked. A new call overwrites the earlier
     * continuation.
     */
    private var loginContinuation: Continuation<ApiResult<SessionToken>>? = null
    private var logoutContinuation: Continuation<ApiResult<Unit>>? = null

    private val loginState = MutableStateFlow<LoginState>(LoginState.LoggedOut)

    override val state: StateFlow<LoginState> = loginState

    /**
     * Never null. A missing id token gives "". The access token is taken only while g is null, and
     * it is otherwise empty.
     */
    override val userInfo: SessionToken
        get() {
            val authState = authStateLocalStorage.authState
            val jwtIdToken = authState.a() ?: ""

            val accessToken = if (authState.g == null) {
                authState.e_3?.c ?: authState.d?.f
            } else {
                null
            }

            return SessionToken(
                idToken = jwtIdToken,
                accessToken = accessToken.orEmpty(),
            )
        }

    /**
     * Clears loginContinuation after resuming, because resuming the same continuation a second
     * time throws IllegalStateException.
     */
    override fun handleError(exception: AuthorizationException?) {
        Logger.e(exception)
        loginState.value = LoginState.LoggedOut
        loginContinuation?.resume(ApiResult.Error(message = exception?.localizedMessage.orEmpty()))
        loginContinuation = null
    }

    /**
     * Revokes before replacing local state, so the value read from a is still available. An empty
     * string is sent when none is stored.
     */
    override suspend fun onLogoutResponse() {
        val refreshToken = authStateLocalStorage.authState.a ?: ""
        apiClient.revokeToken(refreshToken)

        val cachedState = authStateLocalStorage.cachedState

        val lastRegistrationResponse = cachedState?.f
        val lastAuthRequest = cachedState?.d
        val discoveryEndpoint = lastAuthRequest?.b?.configuration
            ?: cachedState?.c

        // Ricrea lo stato conservando solo l'ultima registrazione
        val newState = if (cachedState != null && discoveryEndpoint != null) {
            AuthState(discoveryEndpoint)
        } else {
            AuthState()
        }.apply {
            if (lastRegistrationResponse != null) {
                f = lastRegistrationResponse
                c = d?.b?.configuration ?: c
                a = null
                b = null
                d = null
                e_3 = null
                g = null
            }
        }

        // Persists a state whose only carried-over field is the last registration f, if one
        // existed.
        authStateLocalStorage.replace(newState)

        loginState.value = LoginState.LoggedOut

        logoutContinuation?.resume(ApiResult.Success(value = Unit))
    }

    /**
     * Throws IllegalStateException before any network call when no value is stored in a or no d?.b
     * config exists. autoLogin only calls this after checking a. The callback always resumes
     * exactly once, with userInfo or null.
     */
    override suspend fun refreshToken(): SessionToken? = suspendCancellableCoroutine { continuation ->

        val authState = authStateLocalStorage.authState
        val formData: Map<String?, String?> = emptyMap()
        val refreshToken = authState.a

        checkNotNull(refreshToken) { "No refresh token available for refresh request" }

        val lastRegistrationResponse = authState.f

        val authConfig = authState.d?.b
            ?: throw IllegalStateException("No authorization configuration available for refresh request")

        val request = TokenRequest.Builder(
            authConfig.configuration,
            authConfig.clientId,
        ).apply {
            h0_2.p("grantType cannot be null or empty", "refresh_token")
            d = "refresh_token"
            f = null
            h = refreshToken.also {
                h0_2.p("refresh token cannot be empty if defined", it)
            }
            j = AdditionalParamsProcessor.checkAdditionalParams(formData, TokenRequest.k)
        }.a()

        // The token endpoint auth method comes from the stored registration f. A null method falls
        // back to ClientSecretBasic. No registration or no secret means ResultFactory.INSTANCE. An
        // unknown method throws UnsupportedAuthenticationMethod out of the coroutine block.
        val clientAuth: ClientAuthentication =
            lastRegistrationResponse?.clientSecret?.let { secret ->
                when (lastRegistrationResponse.tokenEndpointAuthMethod) {
                    null -> ClientSecretBasic(secret)
                    "client_secret_post" -> UserRepository(secret)
                    "client_secret_basic" -> ClientSecretBasic(secret)
                    "none" -> ResultFactory.INSTANCE
                    else -> throw ClientAuthentication.UnsupportedAuthenticationMethod(
                        lastRegistrationResponse.tokenEndpointAuthMethod,
                    )
                }
            } ?: ResultFactory.INSTANCE

        val callback = AuthorizationService.TokenResponseCallback { response, ex ->
            authStateLocalStorage.updateState(response, ex)
            if (ex != null) Logger.e(ex)
            // The outcome follows b() on the updated stored state, not ex alone. ex is only
            // logged, and the state is set to LoggedOut in the same branch that resumes with null.
            if (authStateLocalStorage.authState.b()) {
                loginState.value = LoginState.LoggedIn
                continuation.resume(userInfo)
            } else {
                loginState.value = LoginState.LoggedOut
                continuation.resume(null)
            }
        }
        authService.c(
            request,
            clientAuth,
            callback,
        )
    }

    override suspend fun logout(activity: Activity): ApiResult<Unit> = suspendCancellableCoroutine { continuation ->
        authorizationService = AuthorizationService(activity)

        // From Android 12 (S) a PendingIntent must declare its mutability or creation throws.
        // FLAG_MUTABLE lets the authorization result be filled into the completion intent.
        fun guardPendingIntent(): Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE
        } else {
            0
        }

        AuthorizationServiceConfiguration.a(
            config.communityUrl.toUri(),
            AuthorizationServiceConfiguration.RetrieveConfigurationCallback { serviceConfig: AuthorizationServiceConfiguration?, ex: AuthorizationException? ->

                if (serviceConfig != null) {
                    this.serviceConfig = buildEndSessionConfig(serviceConfig)
                    // Stored before the end-session request so onLogoutResponse can resume this
                    // call.
                    logoutContinuation = continuation

                    val authState = authStateLocalStorage.authState
                    if (authState.b()) {
                        val lastEndpoint = authState.d?.b?.configuration ?: authState.c

                        if (lastEndpoint != null) {
                            val completionIntent = Intent(
                                activity.applicationContext,
                                OneLogoutActivity::class.java,
                            )
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                            // Request code 1 differs from the 0 used for the login completion
                            // intent.
                            val completionPI = PendingIntent.getActivity(
                                activity.applicationContext,
                                1,
                                completionIntent,
                                guardPendingIntent(),
                            )

                            authorizationService?.also { authService ->
                                val endSessionConfig = this.serviceConfig
                                val additionalParameters = HashMap<String, String>()
                                val state = StateGenerator.newState()?.also {
                                    h0_2.p("state must not be empty", it)
                                }
                                // Same "<appRedirectSchema>://" URI that login uses as its
                                // redirect.
                                val postLogoutRedirectUri = "${config.appRedirectSchema}://".toUri()
                                val idTokenHint = userInfo.idToken.also {
                                    h0_2.p("idTokenHint must not be empty", it)
                                }

                                val request = EndSessionRequest(
                                    endSessionConfig,
                                    idTokenHint,
                                    postLogoutRedirectUri,
                                    state,
                                    null,
                                    ParamMaps.copyOf(additionalParameters),
                                )

                                authService.b(
                                    request,
                                    completionPI,
                                    completionPI,
                                    authService.a().a(),
                                )
                            }
                        }
                    }
                } else {
                    // On discovery failure the error is returned directly and logoutContinuation
                    // is left untouched.
                    if (ex != null) Logger.e(ex)
                    val msg = ex?.localizedMessage ?: "Error on configuration fetching"
                    continuation.resume(ApiResult.Error(msg))
                }
            },
        )
    }

    /**
     * Succeeds only when the refresh yields both a non-blank id token and a non-blank access
     * token. refreshToken itself sets LoggedOut when it fails.
     */
    override suspend fun autoLogin(): ApiResult<SessionToken> {
        val authState = authStateLocalStorage.authState
        val storedRefreshToken = authState.a

        return if (storedRefreshToken != null) {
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
                ApiResult.Error(message = "First authentication needed")
            }
        } else {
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

        authorizationService = AuthorizationService(activity)
        AuthorizationServiceConfiguration.a(
            config.communityUrl.toUri(),
            AuthorizationServiceConfiguration.RetrieveConfigurationCallback { serviceConfig: AuthorizationServiceConfiguration?, ex: AuthorizationException? ->
                if (serviceConfig != null) {
                    // serviceConfig is replaced on every login and logout with the branded
                    // authorize and logout endpoints.
                    this@OneLoginDataRepositoryImpl.serviceConfig = buildEndSessionConfig(serviceConfig)

                    val request = AuthorizationRequest.Builder(
                        this@OneLoginDataRepositoryImpl.serviceConfig,
                        config.clientId,
                        "${config.appRedirectSchema}://".toUri(),
                    ).apply {
                        val scope = config.scope

                        if (TextUtils.isEmpty(scope)) {
                            this.scope = null
                        } else {
                            // Splits on runs of spaces. For example, "openid  profile " gives
                            // ["openid", "profile", ""], and the trailing empty entry is dropped.
                            val scopes =
                                scope!!.split(" +".toRegex()).dropLastWhile { it.isEmpty() }
                                    .toTypedArray()
                            this.scope = h0_2.F(Arrays.asList(*scopes))
                        }
                        prompt = h0_2.F(prompts.map { it.value })

                        // The hint is checked and set only when one is given. A null hint leaves
                        // the builder's value unchanged.
                        loginHint?.let {
                            h0_2.p("login hint must be null or not empty", it)
                            this.loginHint = it
                        }
                    }.let { builder ->
                        AuthorizationRequest(
                            builder.configuration,
                            builder.clientId,
                            builder.responseType,
                            builder.redirectUri,
                            null,
                            builder.loginHint,
                            builder.prompt,
                            null,
                            builder.scope,
                            builder.state,
                            builder.nonce,
                            builder.codeVerifier,
                            builder.codeVerifierChallenge,
                            builder.codeVerifierChallengeMethod,
                            null,
                            null,
                            null,
                            Collections.unmodifiableMap(HashMap(builder.additionalParameters)),
                        )
                    }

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

                    // Set before launching the browser so handleError or TokenExchangeCallback can
                    // resume this call later.
                    this@OneLoginDataRepositoryImpl.loginContinuation = continuation
                    this@OneLoginDataRepositoryImpl.authorizationService?.apply {
                        b(request, completionPI, completionPI, a().a())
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
     * Reads only the stored a value, with no network call. Blank counts as logged out.
     */
    override fun isLoggedIn() = ApiResult.Success(!authStateLocalStorage.authState.a.isNullOrBlank())

    /**
     * The cleared fields and the new d are persisted before the code check. If no code is present,
     * the stored state is already replaced when the exception is thrown.
     */
    override fun exchangeAuthorizationCode(response: AuthorizationResponse) {
        // Update the AuthState with the response from the Authorization Server
        val authState = authStateLocalStorage.authState
        authState.d = response
        authState.c = null
        authState.e_3 = null
        authState.a = null
        authState.g = null
        val config = response.b
        // Falls back to the scope of the original request when the response carries none.
        authState.b = response.i ?: config.scope
        authStateLocalStorage.replace(authState)

        val additionalParameters: Map<String, String> = emptyMap()
        h0_2.q(
            additionalParameters,
            "additionalExchangeParameters cannot be null",
        )
        val authorizationCode = response.e_3
        if (authorizationCode != null) {
            val request = TokenRequest.Builder(
                config.configuration,
                config.clientId,
            ).apply {
                h0_2.p("grantType cannot be null or empty", "authorization_code")
                d = "authorization_code"
                val redirectUri = config.redirectUri
                if (redirectUri != null) {
                    h0_2.q(redirectUri.scheme, "redirectUri must have a scheme")
                }
                e = redirectUri
                i = config.codeVerifier?.also { codeVerifier ->
                    CodeVerifierUtil.checkCodeVerifier(codeVerifier)
                }
                h0_2.r("authorization code must not be empty", authorizationCode)
                g = authorizationCode
                j = AdditionalParamsProcessor.checkAdditionalParams(additionalParameters, TokenRequest.k)
                // An empty nonce is sent as null, not as an empty value.
                c = if (TextUtils.isEmpty(config.nonce)) {
                    null
                } else {
                    config.nonce
                }
            }.a()

            val callback = TokenExchangeCallback(this)
            // The code exchange sends no client authentication, unlike refreshToken, which picks
            // it from the registration.
            val authMethod: ClientAuthentication = ResultFactory.INSTANCE
            authService.c(request, authMethod, callback)
        } else {
            throw IllegalStateException(
                "authorizationCode not available for exchange request",
            )
        }
    }

    /**
     * With appName set, the authorize endpoint becomes
     * "<communityUrl>services/oauth2/authorize/expid_<lang><country>11<theme>11<appName>". For
     * example, Locale it_IT, dark theme and appName "App" give "...expid_itIT11dark11App".
     * communityUrl must end with "/" because the paths are appended directly.
     */
    private fun buildEndSessionConfig(serviceConfig: AuthorizationServiceConfiguration) = AuthorizationServiceConfiguration(
        if (config.appName == null) {
            serviceConfig.a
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
        serviceConfig.b,
        serviceConfig.d,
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
                // Same endpoint lookup as logout: the configuration of the last request in d
                // first, then c.
                d?.b?.configuration ?: c
            } == null
        ) {
            authStateLocalStorage.replace(AuthState(this))
        }
    }
}
