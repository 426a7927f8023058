package app.onelogin.di;

import android.content.Context;

import com.telteto.onelogin.repository.OneLoginDataRepositoryImpl;

/**
 * Id 0 builds a new object from the dependency's Context on each call. Any other id returns the
 * dependency's value cast to OneLoginDataRepositoryImpl, which throws ClassCastException for
 * another type.
 */
public final class SwitchProvider implements bh.a_2 {
    
    public final int providerId;
    
    public final OneLoginModule module;
    
    public final bh.a_2 dependency;
    
    public SwitchProvider(OneLoginModule module, bh.a_2 dependency, int providerId) {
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
                return new net.openid.appauth.c_2(context);
                
            default:
                // Repository Provider
                OneLoginDataRepositoryImpl repository = (OneLoginDataRepositoryImpl) dependency.get();
                return repository;
        }
    }
}
