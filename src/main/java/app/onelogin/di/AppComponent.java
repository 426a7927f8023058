/*
 * Wires the one-login object graph by hand. Each dependency is a Provider wrapped in DoubleCheck,
 * so it is built on its first get() and then reused for the life of this component. Encrypted
 * preferences feed the AuthStateManager, which in turn feeds the header interceptor and the
 * repository. The OkHttp client and the converter factory feed Retrofit and then ApiClient. The
 * three getters hand out the interceptor, the Authenticator and the repository.
 */
package app.onelogin.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.telteto.onelogin.inject.ConverterFactoryProvider;
import com.telteto.onelogin.repository.OneLoginDataRepositoryImpl;

import androidx.security.crypto.MasterKey;
import api.ApiClient;
import auth.AuthStateManager;
import auth2.OneLoginConfig;
import contract.OneLoginDataRepository;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import net.openid.appauth.AuthorizationService;
import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import repository.OneLoginDataRepositoryFactory;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class AppComponent implements OneLoginComponent {

    public final OneLoginModule module;

    public Provider<Context> contextProvider;

    public Provider<MasterKey> masterKeyProvider;

    public Provider<SharedPreferences> sharedPrefsProvider;

    /**
     * Holds the single AuthStateManager over the encrypted preferences; the repository, the
     * Authenticator provider and the interceptor all share it.
     */
    public Provider<AuthStateManager> tokenStoreProvider;

    // 网络配置
    public Provider<OkHttpClient> httpClientProvider;
    /**
     * The only converter Retrofit is given for request and response bodies.
     */
    public Provider<Converter.Factory> networkModuleProvider;
    public Provider<Retrofit> retrofitProvider;

    // API 服务
    public Provider<ApiClient> apiServiceProvider;
    public Provider<AuthorizationService> appAuthProvider;
    /**
     * Yields the module's OneLoginConfig, checked for null, which the repository takes alongside
     * the API, the token store and AuthorizationService.
     */
    public Provider<OneLoginConfig> tokenProvider;

    // 仓库
    public Provider<OneLoginDataRepositoryImpl> repositoryProvider;
    /**
     * Built by PairProvider from the token store and a SwitchProvider with id 1; id 1 falls to the
     * default branch and returns the same memoized repository.
     */
    public Provider<Authenticator> repositoryImplProvider;
    /**
     * Yields the interceptor that adds X-SF-TOKEN from the shared store whenever a token is
     * present.
     */
    public Provider<Interceptor> repositoryInterfaceProvider;

    public AppComponent(
            OneLoginModule module
    ) {
        // The module is stored before initializeProviders, because every provider built there
        // reads it.
        this.module = module;

        // 初始化 Provider
        initializeProviders();
    }

    /**
     * Order matters: each provider takes fields assigned above it, so moving a line ahead of its
     * dependencies would hand it a null Provider that fails once get() reaches it.
     */
    private void initializeProviders() {
        // Context providers
        contextProvider = DoubleCheck.provider(new ModuleProvider(module, 0));

        // MasterKey provider
        masterKeyProvider = DoubleCheck.provider(new MasterKeyProvider(module, contextProvider));

        // SharedPreferences provider
        sharedPrefsProvider = DoubleCheck.provider(new EncryptedPrefsProvider(module, contextProvider, masterKeyProvider));

        // TokenStore provider
        tokenStoreProvider = DoubleCheck.provider(new SwitchProvider(module, sharedPrefsProvider, 2));

        // HTTP client provider
        httpClientProvider = DoubleCheck.provider(new ModuleProvider(module, 1));

        // Network module provider
        networkModuleProvider = DoubleCheck.provider(new ConverterFactoryProvider(module));

        // Retrofit provider
        retrofitProvider = DoubleCheck.provider(new RetrofitProvider(module, httpClientProvider, networkModuleProvider));

        // API service provider
        apiServiceProvider = DoubleCheck.provider(new RetrofitServiceProvider(module, retrofitProvider));

        // AppAuth provider
        appAuthProvider = DoubleCheck.provider(new SwitchProvider(module, contextProvider, 0));

        // Token provider
        tokenProvider = DoubleCheck.provider(new TokenStoreProvider(module));

        // Repository provider
        repositoryProvider = DoubleCheck.provider(new OneLoginDataRepositoryFactory(apiServiceProvider, tokenStoreProvider, appAuthProvider, tokenProvider));

        // Repository impl provider
        repositoryImplProvider = DoubleCheck.provider(new PairProvider(tokenStoreProvider, new SwitchProvider(module, repositoryProvider, 1)));

        // Repository interface provider
        repositoryInterfaceProvider = DoubleCheck.provider(new SwitchProvider(module, tokenStoreProvider, 3));
    }

    @Override
    public final Interceptor getRepository() {
        // Reads the provider built over the token store with id 3.
        return repositoryInterfaceProvider.get();
    }

    @Override
    public final Authenticator getRepositoryImpl() {
        // Memoized, so every call returns the same Authenticator.
        return repositoryImplProvider.get();
    }

    @Override
    public final OneLoginDataRepository getAuthenticator() {
        // Returns the memoized repository, the same instance that SwitchProvider id 1 passes on to
        // the Authenticator's provider.
        return repositoryProvider.get();
    }
}
