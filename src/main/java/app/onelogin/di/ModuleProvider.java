package app.onelogin.di;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import mi.t_2;

public final class ModuleProvider implements bh.a_2 {
    public final OneLoginModule module;
    public final int providerId;

    public ModuleProvider(OneLoginModule module, int providerId) {
        this.providerId = providerId;
        this.module = module;
    }

    @Override
    public final Object get() {
        // Id 0 returns the module's context. Every other id builds a fresh client on each call,
        // with all four timeouts set to 30 seconds.
        switch (providerId) {
            case 0:
                // Context Provider
                Context context = module.context;
                i1.c_2.g(context);
                return context;
            default:
                // OkHttpClient Provider
                t_2.a_2 builder = new t_2.a_2();
                TimeUnit unit = TimeUnit.SECONDS;
                builder.t = ni.b_2.b(30L, unit);
                builder.s = ni.b_2.b(30L, unit);
                builder.r = ni.b_2.b(30L, unit);
                builder.u = ni.b_2.b(30L, unit);
                return new t_2(builder);
        }
    }
}
