package app.onelogin.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.telteto.onelogin.network.authenticator.SfTokenKt;
import com.telteto.onelogin.repository.OneLoginDataRepositoryImpl;

import auth.AuthStateManager;
import javax.inject.Provider;
import net.openid.appauth.AuthorizationService;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Id 0 builds a new object from the dependency's Context on each call; id 2 the token store over the
 * dependency's preferences, id 3 the interceptor that sends its token. Any other id returns the
 * dependency's value cast to OneLoginDataRepositoryImpl, which throws ClassCastException for
 * another type.
 */
public final class SwitchProvider implements Provider {
    
    public final int providerId;
    
    public final OneLoginModule module;
    
    public final Provider dependency;
    
    public SwitchProvider(OneLoginModule module, Provider dependency, int providerId) {
        this.providerId = providerId;
        this.module = module;
        this.dependency = dependency;
    }
    
    @Override
    public final Object get() {
        switch (providerId) {
            case 0:
                // AppAuth Provider
                Context context = (Context) dependency.get();
                return new AuthorizationService(context);
                
            case 2:
                // Token store Provider, over the encrypted preferences
                return new AuthStateManager((SharedPreferences) dependency.get());

            case 3:
                // Interceptor Provider: each request carries the stored session token in X-SF-TOKEN
                AuthStateManager tokenStore = (AuthStateManager) dependency.get();
                return (Interceptor) chain -> {
                    String sfToken = SfTokenKt.getSfToken(tokenStore.getAuthState());
                    Request request = chain.request();
                    return chain.proceed(sfToken == null ? request : request.newBuilder().header("X-SF-TOKEN", sfToken).build());
                };

            default:
                // Repository Provider
                OneLoginDataRepositoryImpl repository = (OneLoginDataRepositoryImpl) dependency.get();
                return repository;
        }
    }
}
