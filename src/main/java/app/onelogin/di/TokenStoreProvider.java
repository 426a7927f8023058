/*
 * Supplies the module's OneLoginConfig and throws at get() time if the module holds null, instead
 * of letting null reach the repository.
 */
package app.onelogin.di;

import auth2.OneLoginConfig;
import javax.inject.Provider;

public final class TokenStoreProvider implements Provider {
    public final OneLoginModule module;

    public TokenStoreProvider(OneLoginModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        OneLoginConfig config = module.config;
        dagger.internal.Preconditions.checkNotNullFromProvides(config);
        return config;
    }
}
