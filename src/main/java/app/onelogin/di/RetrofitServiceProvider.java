package app.onelogin.di;

import api.ApiClient;
import retrofit2.Retrofit;

public final class RetrofitServiceProvider implements bh.a_2 {
    public final OneLoginModule module;
    public final bh.a_2<Retrofit> retrofitProvider;

    public RetrofitServiceProvider(OneLoginModule module, bh.a_2<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public final Object get() {
        Retrofit retrofit = retrofitProvider.get();
        // Retrofit builds a proxy; this throws IllegalArgumentException unless ApiClient is an
        // interface.
        return retrofit.create(ApiClient.class);
    }
}
