package app.onelogin.di;

import adapter.ApiCallAdapterFactory;
import mi.t_2;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RetrofitProvider implements bh.a_2 {
    public final OneLoginModule module;
    public final bh.a_2<t_2> clientProvider;
    public final bh.a_2<Converter.Factory> converterProvider;

    public RetrofitProvider(OneLoginModule module, bh.a_2<t_2> clientProvider, bh.a_2<Converter.Factory> converterProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.converterProvider = converterProvider;
    }

    @Override
    public final Object get() {
        t_2 client = clientProvider.get();
        Converter.Factory converter = converterProvider.get();
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit requires the base URL to end with a slash; relative endpoint paths resolve
        // against it.
        builder.baseUrl("https://test.salesforce.com/services/");
        // Calls go through the injected client, so its 30-second timeouts apply.
        builder.callFactory = client;
        builder.converterFactories.add(converter);
        builder.callAdapterFactories.add(new ApiCallAdapterFactory(0));
        return builder.build();
    }
}
