package app.onelogin.di;

import android.content.Context;

import auth2.OneLoginConfig;

/**
 * The two inputs of the one-login graph: the application context and the sign-in settings.
 */
public final class OneLoginModule {
    public final Context context;
    public final OneLoginConfig config;

    public OneLoginModule(Context context, OneLoginConfig config) {
        this.context = context;
        this.config = config;
    }
}
