/*
 * Builds and holds the app-wide object graph by hand: the constructor sets each member as a
 * lambda, most wrapped by single() so the object is made on first get() and then reused. The
 * sign-in graph comes first, because the OkHttp client takes its interceptor and authenticator.
 * Retrofit takes that client, and each repository takes a Retrofit service from api(). Only the
 * context holder and the sign-in graph with its settings are built in the constructor, so each
 * member's cost falls on its first caller.
 */
package app.di;

import android.content.Context;
import android.net.ConnectivityManager;

import app.common.result.AppContextHolder;
import app.data.BikeKeysApi;
import app.data.BookingApi;
import app.data.BookingAvailabilityApi;
import app.data.BookingRepository;
import app.data.CommandRepository;
import app.data.DeviceTokenApi;
import app.data.HubApi;
import app.data.HubRepository;
import app.data.MopApi;
import app.data.MopRepository;
import app.data.NotificationApi;
import app.data.NotificationRepository;
import app.data.PlaceAutocompleteRepository;
import app.data.RingLockKeysSource;
import app.data.RingLockLogApi;
import app.data.SimpleRequestApi;
import app.data.UserApi;
import app.data.UserRepository;
import app.data.VersionApi;
import app.data.VersionRepository;
import app.local.ClientNetworkHandler;
import app.network.adapter.ResultCallAdapterFactory;
import app.onelogin.di.OneLoginModule;

import analytics.AnalyticsTracker;

import coil.ImageLoader;
import coil.request.ImageRequest;

import com.google.android.libraries.places.api.Places;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.moshi.Moshi;
import com.telteto.axasdk.TeltetoAxaSdk;
import com.telteto.cyclearound.R;
import com.telteto.cyclearound.network.adapter.BookingStateAdapter;
import com.telteto.cyclearound.network.adapter.LocalDateAdapter;
import com.telteto.cyclearound.network.repository.BikeNetworkRepositoryImpl;
import com.telteto.cyclearound.network.repository.BookingNetworkRepositoryImpl;
import com.telteto.cyclearound.network.repository.ClientNetworkRepositoryImpl;
import com.telteto.cyclearound.network.repository.GooglePlaceRepositoryImpl;
import com.telteto.cyclearound.network.repository.HubNetworkRepositoryImpl;
import com.telteto.cyclearound.network.repository.MopNetworkRepositoryImpl;
import com.telteto.cyclearound.network.repository.NotificationNetworkRepositoryImpl;
import com.telteto.cyclearound.network.repository.NotificationRepositoryClientImpl;
import com.telteto.cyclearound.network.repository.StatusNetworkRepositoryImpl;
import com.telteto.cyclearound.network.repository.UserNetworkRepositoryImpl;
import com.telteto.cyclearound.repository.UserLocalDataSourceImpl;
import com.telteto.cyclearound.tracking.AnalyticsTrackerFacade;
import com.telteto.cyclearound.utils.authentication.OneLoginSettings;
import com.telteto.cyclearound.utils.handler.UserLanguageHandler;

import contract.OneLoginDataRepository;

import dagger.internal.DoubleCheck;

import firebasetracking.FirebaseAnalyticsTracker;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

import sdk.OneLoginSdk;

/**
 * The application's singleton component, created once by GeneratedApplication. It builds the
 * backend client (OkHttp with the sign-in interceptor and authenticator, Retrofit with the
 * Result call adapter and Moshi), every app.data API and repository, and the app-wide helpers.
 * Each member is a provider that builds its object on first use and keeps it.
 */
public final class AppComponent extends ViewComponentBase {
  public final ContextModule contextModule;

  /**
   * The sign-in graph; it is also handed to OneLoginSdk, and the OkHttp client and oneLoginSession
   * read from it.
   */
  public final app.onelogin.di.AppComponent oneLogin;

  public Provider<OneLoginDataRepository> oneLoginSession;
  public Provider<OkHttpClient> okHttpClientProvider;
  public Provider<Retrofit> retrofitProvider;
  public Provider<BookingRepository> bookingRepositoryProvider;
  public Provider<UserRepository> userRepositoryProvider;
  public Provider<HubRepository> hubRepositoryProvider;
  public Provider<MopRepository> mopRepositoryProvider;
  public Provider<NotificationRepository> notificationNetworkRepositoryProvider;
  public Provider<CommandRepository> notificationRepositoryImpl;
  public Provider<VersionRepository> clientNetworkRepositoryProvider;
  public Provider<BookingAvailabilityApi> cornerNetworkClientProvider;
  public Provider<PlaceAutocompleteRepository> googlePlaceRepositoryProvider;
  public Provider<RingLockKeysSource> ringLockKeysSourceProvider;
  public Provider<SimpleRequestApi> simpleRequestApiProvider;
  public Provider<TeltetoAxaSdk> teltetoAxaSdkProvider;
  public Provider<ImageLoader> imageLoaderProvider;
  public Provider<ImageRequest.Builder> imageLoaderBuilderProvider;
  public Provider<UserLanguageHandler> networkHandlerProvider;
  public Provider<ClientNetworkHandler> userLocalDataSource;
  public Provider<AnalyticsTracker> analyticsTrackerFacade;
  public Provider<CoroutineScope> applicationScope;
  public Provider<ConnectivityManager> connectivityManager;

  public AppComponent(Context context) {
    // Uses the application context when there is one, so the long-lived members built below hold
    // it rather than the given context; the given context is used only when
    // getApplicationContext() returns null.
    Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    this.contextModule = new ContextModule(appContext);
    this.oneLogin = new app.onelogin.di.AppComponent(
        new OneLoginModule(appContext, OneLoginSettings.INSTANCE.config(appContext)));
    // The sign-in activities are started by the browser and read the graph from here.
    OneLoginSdk.setAppComponent(oneLogin);

    // A plain method reference, not single(): each get() asks the sign-in graph again, so whether
    // callers share one repository is up to that graph.
    oneLoginSession = oneLogin::getAuthenticator;
    // The sign-in graph's interceptor runs on every request; OkHttp asks its authenticator only
    // when a response is 401, to supply a retried request or give up.
    okHttpClientProvider = single(() -> new OkHttpClient.Builder()
        .addInterceptor(oneLogin.getRepository())
        .authenticator(oneLogin.getRepositoryImpl())
        .build());
    // The base URL comes from a string resource, and Retrofit rejects a base URL that does not end
    // in '/'. okHttpClientProvider.get() runs here, so the client is built together with the first
    // Retrofit; the two custom Moshi adapters are registered for JSON conversion.
    retrofitProvider = single(() -> new Retrofit.Builder()
        .baseUrl(appContext.getString(R.string.backend_base_url))
        .client(okHttpClientProvider.get())
        .addCallAdapterFactory(new ResultCallAdapterFactory())
        .addConverterFactory(MoshiConverterFactory.create(new Moshi.Builder()
            .add(BookingStateAdapter.INSTANCE)
            .add(LocalDateAdapter.INSTANCE)
            .build()))
        .build());
    // api() is called inside the lambda, so Retrofit is first built when the first repository or
    // API is requested, not in the constructor.
    bookingRepositoryProvider = single(() -> new BookingNetworkRepositoryImpl(api(BookingApi.class)));
    userRepositoryProvider = single(() -> new UserNetworkRepositoryImpl(api(UserApi.class)));
    hubRepositoryProvider = single(() -> new HubNetworkRepositoryImpl(api(HubApi.class)));
    mopRepositoryProvider = single(() -> new MopNetworkRepositoryImpl(api(MopApi.class)));
    notificationNetworkRepositoryProvider = single(() -> new NotificationNetworkRepositoryImpl(api(NotificationApi.class)));
    // FirebaseMessaging.getInstance() is read when this repository is first built, so Firebase
    // must be initialized by then.
    notificationRepositoryImpl = single(() -> new NotificationRepositoryClientImpl(api(DeviceTokenApi.class), FirebaseMessaging.getInstance()));
    clientNetworkRepositoryProvider = single(() -> new ClientNetworkRepositoryImpl(api(VersionApi.class)));
    // Hands out the Retrofit service itself, with no repository around it.
    cornerNetworkClientProvider = single(() -> api(BookingAvailabilityApi.class));
    // Places.createClient needs Places.initialize to have run before the first get(), or it
    // throws.
    googlePlaceRepositoryProvider = single(() -> new GooglePlaceRepositoryImpl(Places.createClient(appContext)));
    ringLockKeysSourceProvider = single(() -> new BikeNetworkRepositoryImpl(api(BikeKeysApi.class)));
    simpleRequestApiProvider = single(() -> new StatusNetworkRepositoryImpl(api(RingLockLogApi.class)));
    teltetoAxaSdkProvider = single(TeltetoAxaSdk::new);
    imageLoaderProvider = single(() -> new ImageLoader.Builder(appContext).build());
    // Not single(): each get() makes a new builder, since a builder is mutable and one caller's
    // settings must not reach the next request.
    imageLoaderBuilderProvider = () -> new ImageRequest.Builder(appContext);
    // Shares the one UserRepository instance with every other caller of userRepositoryProvider.
    networkHandlerProvider = single(() -> new UserLanguageHandler(new AppContextHolder(appContext), userRepositoryProvider.get()));
    userLocalDataSource = single(() -> new UserLocalDataSourceImpl(appContext));
    // SupervisorJob keeps one failing child from cancelling the scope or its other children;
    // nothing here cancels the scope, so it lives as long as the component.
    applicationScope = single(() -> CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault())));
    // Takes the same scope that applicationScope hands out, so both share one SupervisorJob; the
    // Firebase tracker is made together with the facade.
    analyticsTrackerFacade = single(() -> new AnalyticsTrackerFacade(applicationScope.get(), Dispatchers.getIO(), new FirebaseAnalyticsTracker(appContext)));
    connectivityManager = single(() -> (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE));
  }

  /**
   * DoubleCheck memoizes: the first get() runs the lambda under a lock, and later calls return
   * that same object.
   */
  private static <T> Provider<T> single(Provider<T> provider) {
    return DoubleCheck.provider(provider);
  }

  /**
   * Retrofit.create makes a new proxy on each call; each caller above calls it once, inside a
   * single() lambda.
   */
  private <T> T api(Class<T> service) {
    return retrofitProvider.get().create(service);
  }

  @Override
  public void inject() {
    // CycleApplication has no injected fields.
  }

  /**
   * An empty set leaves Hilt's fragment getContext() fix at its default for every fragment of this
   * app.
   */
  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    return Collections.emptySet();
  }

  @Override
  public ServiceCParams retainedComponentBuilder() {
    return new ServiceCParams(this);
  }

  /**
   * The application context every member is built with.
   */
  public static final class ContextModule {
    public final Context context;

    public ContextModule(Context context) {
      this.context = context;
    }
  }
}
