package app.onelogin.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.telteto.onelogin.inject.ConverterFactoryProvider;
import com.telteto.onelogin.repository.OneLoginDataRepositoryImpl;

import api.ApiClient;
import auth.AuthStateManager;
import auth.AuthSwitchingProvider;
import auth2.OneLoginConfig;
import mi.q_2;
import mi.t_2;
import repository.OneLoginDataRepository;
import repository.OneLoginDataRepositoryFactory;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Wires the one-login object graph once, when the component is constructed.
 */
public final class AppComponent implements OneLoginComponent {

    public final OneLoginModule module;

    /**
     * This is ModuleProvider id 0; every provider below that needs a Context reads this field.
     */
    public bh.a_2<Context> contextProvider;

    public bh.a_2<l4.a_2> masterKeyProvider;

    public bh.a_2<SharedPreferences> sharedPrefsProvider;

    public bh.a_2<AuthStateManager> tokenStoreProvider;

    // 网络配置
    public bh.a_2<t_2> httpClientProvider;
    /**
     * Built from the module alone; Retrofit uses it to convert request and response bodies.
     */
    public bh.a_2<Converter.Factory> networkModuleProvider;
    public bh.a_2<Retrofit> retrofitProvider;

    // API 服务
    public bh.a_2<ApiClient> apiServiceProvider;
    public bh.a_2<net.openid.appauth.c_2> appAuthProvider;
    public bh.a_2<OneLoginConfig> tokenProvider;

    // 仓库
    public bh.a_2<OneLoginDataRepositoryImpl> repositoryProvider;
    public bh.a_2<mi.c_2> repositoryImplProvider;
    public bh.a_2<q_2> repositoryInterfaceProvider;

    public AppComponent(
            OneLoginModule module
    ) {
        this.module = module;

        // 初始化 Provider
        initializeProviders();
    }

    /**
     * Each provider captures the fields passed to it when constructed. A field must therefore be
     * assigned before any provider that takes it, or that provider receives null.
     */
    private void initializeProviders() {
        // Context providers
        contextProvider = zg.a_2.a(new ModuleProvider(module, 0));

        // MasterKey provider
        masterKeyProvider = zg.a_2.a(new PairProvider(module, contextProvider));

        // SharedPreferences provider
        sharedPrefsProvider = zg.a_2.a(new EncryptedPrefsProvider(module, contextProvider, masterKeyProvider));

        // TokenStore provider
        tokenStoreProvider = zg.a_2.a(new AuthSwitchingProvider(sharedPrefsProvider, 0));

        // HTTP client provider
        httpClientProvider = zg.a_2.a(new ModuleProvider(module, 1));

        // Network module provider
        networkModuleProvider = zg.a_2.a(new ConverterFactoryProvider(module));

        // Retrofit provider
        retrofitProvider = zg.a_2.a(new RetrofitProvider(module, httpClientProvider, networkModuleProvider));

        // API service provider
        apiServiceProvider = zg.a_2.a(new RetrofitServiceProvider(module, retrofitProvider));

        // AppAuth provider
        appAuthProvider = zg.a_2.a(new SwitchProvider(module, contextProvider, 0));

        // Token provider
        tokenProvider = zg.a_2.a(new TokenStoreProvider(module));

        // Repository provider
        repositoryProvider = zg.a_2.a(new OneLoginDataRepositoryFactory(apiServiceProvider, tokenStoreProvider, appAuthProvider, tokenProvider));

        // Repository impl provider
        repositoryImplProvider = zg.a_2.a(new PairProvider(tokenStoreProvider, new SwitchProvider(module, repositoryProvider, 1)));

        // Repository interface provider
        repositoryInterfaceProvider = zg.a_2.a(new AuthSwitchingProvider(tokenStoreProvider, 1));
    }

    @Override
    public final q_2 getRepository() {
        // Reads the provider built over the token store with id 1.
        return repositoryInterfaceProvider.get();
    }

    @Override
    public final mi.c_2 getRepositoryImpl() {
        // Built from the token store and the repository, which SwitchProvider id 1 passes through
        // unchanged.
        return repositoryImplProvider.get();
    }

    @Override
    public final OneLoginDataRepository getAuthenticator() {
        // Reads the same provider that also feeds repositoryImplProvider.
        return repositoryProvider.get();
    }
}
