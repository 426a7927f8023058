/*
 * Turns the shared Retrofit instance into an ApiClient implementation. Each get() calls create
 * again, so AppComponent's DoubleCheck is what keeps the service to one instance.
 */
package app.onelogin.di;

import api.ApiClient;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class RetrofitServiceProvider implements Provider {
    public final OneLoginModule module;
    public final Provider<Retrofit> retrofitProvider;

    public RetrofitServiceProvider(OneLoginModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public final Object get() {
        Retrofit retrofit = retrofitProvider.get();
        return retrofit.create(ApiClient.class);
    }
}
