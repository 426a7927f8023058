package app.onelogin.di;

import auth2.OneLoginConfig;

public final class TokenStoreProvider implements bh.a_2 {
    public final OneLoginModule module;

    public TokenStoreProvider(OneLoginModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        OneLoginConfig config = module.config;
        i1.c_2.g(config);
        // Returns the module's config object itself, not a copy.
        return config;
    }
}
