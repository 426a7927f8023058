/*
 * The providers are read only when get is called, not when the factory is built.
 */
package repository

import api.ApiClient
import auth.AuthStateManager
import auth2.OneLoginConfig
import com.telteto.onelogin.repository.OneLoginDataRepositoryImpl
import javax.inject.Provider
import net.openid.appauth.AuthorizationService

/**
 * Builds the sign-in repository from its four dependencies.
 */
internal class OneLoginDataRepositoryFactory(
    private val apiClient: Provider<ApiClient>,
    private val authStateManager: Provider<AuthStateManager>,
    private val authorizationService: Provider<AuthorizationService>,
    private val config: Provider<OneLoginConfig>,
) : Provider<OneLoginDataRepositoryImpl> {
    /**
     * Nothing is cached: each call constructs a new repository from fresh provider lookups.
     */
    override fun get() = OneLoginDataRepositoryImpl(apiClient.get(), authStateManager.get(), authorizationService.get(), config.get())
}
