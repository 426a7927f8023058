/*
 * Builds the Retrofit instance from the shared OkHttp client and converter factory, with the API
 * call adapter added and the base set to the community URL plus services/.
 */
package app.onelogin.di;

import adapter.ApiCallAdapterFactory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RetrofitProvider implements Provider {
    public final OneLoginModule module;
    public final Provider<OkHttpClient> clientProvider;
    public final Provider<Converter.Factory> converterProvider;

    public RetrofitProvider(OneLoginModule module, Provider<OkHttpClient> clientProvider, Provider<Converter.Factory> converterProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.converterProvider = converterProvider;
    }

    @Override
    public final Object get() {
        OkHttpClient client = clientProvider.get();
        Converter.Factory converter = converterProvider.get();
        Retrofit.Builder builder = new Retrofit.Builder();
        // Relative endpoint paths resolve against this base; a community URL of X/ gives
        // X/services/. Retrofit requires the base to end in a slash, which the appended services/
        // guarantees.
        builder.baseUrl(module.config.getCommunityUrl() + "services/");
        builder.client(client);
        builder.addConverterFactory(converter);
        builder.addCallAdapterFactory(new ApiCallAdapterFactory(0));
        return builder.build();
    }
}
