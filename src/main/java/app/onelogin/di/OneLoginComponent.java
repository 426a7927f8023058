package app.onelogin.di;

import contract.OneLoginDataRepository;
import okhttp3.Authenticator;
import okhttp3.Interceptor;

/**
 * What the one-login graph hands to the app: the interceptor that adds the session token, the
 * authenticator that refreshes it, and the sign-in repository.
 */
public interface OneLoginComponent {
    Interceptor getRepository();

    Authenticator getRepositoryImpl();

    OneLoginDataRepository getAuthenticator();
}
