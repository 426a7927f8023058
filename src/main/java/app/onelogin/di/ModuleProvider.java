/*
 * Serves two module-level values by id. Id 0 returns the module's Context; every other id builds a
 * new OkHttpClient on each call, so callers that need one shared client must memoize it, as
 * AppComponent does.
 */
package app.onelogin.di;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class ModuleProvider implements Provider {
    public final OneLoginModule module;
    public final int providerId;

    public ModuleProvider(OneLoginModule module, int providerId) {
        this.providerId = providerId;
        this.module = module;
    }

    @Override
    public final Object get() {
        switch (providerId) {
            case 0:
                // Context Provider
                Context context = module.context;
                // Throws at once if the module's context is null, so a null is never injected.
                dagger.internal.Preconditions.checkNotNullFromProvides(context);
                return context;
            default:
                // OkHttpClient Provider
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                TimeUnit unit = TimeUnit.SECONDS;
                builder.readTimeout(30L, unit);
                builder.connectTimeout(30L, unit);
                // The call timeout covers the whole call: a 10 s connect plus a 25 s read stays
                // within each phase's limit, yet it passes 30 s in total and is cancelled.
                builder.callTimeout(30L, unit);
                builder.writeTimeout(30L, unit);
                return builder.build();
        }
    }
}
