package app.onelogin.di;

import com.telteto.onelogin.network.authenticator.OneLoginAuthenticator;

import auth.AuthStateManager;
import contract.AuthStateHolder;
import javax.inject.Provider;
import okhttp3.Authenticator;

/**
 * Builds the token authenticator from the token store and the repository, which it reads only when a
 * refresh is needed.
 */
public final class PairProvider implements Provider<Authenticator> {
    public final Provider<AuthStateManager> tokenStoreProvider;
    public final Provider<AuthStateHolder> repositoryProvider;

    public PairProvider(Provider<AuthStateManager> tokenStoreProvider, Provider<AuthStateHolder> repositoryProvider) {
        this.tokenStoreProvider = tokenStoreProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Authenticator get() {
        return new OneLoginAuthenticator(tokenStoreProvider.get(), repositoryProvider);
    }
}
