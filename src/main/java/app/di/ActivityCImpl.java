/*
 * Holds the dependency objects for one activity and fills MainActivity's fields from them. The
 * constructor wraps six switch-based providers in DoubleCheck. Each activity-level handler is
 * therefore built lazily on its first get() and reused for the rest of this component's life.
 * injectMainActivity mixes these activity-level objects with app-wide ones taken from the app
 * component. This component also hands out builders for fragment and view-model components. Every
 * builder carries the same app and retained components, and the fragment builder also carries this
 * activity component, so lower levels can reach these cached objects.
 */
package app.di;

import android.app.Activity;

import com.telteto.cyclearound.screen.MainActivity;
import com.telteto.cyclearound.utils.UserTypeHandler;
import com.telteto.cyclearound.utils.authentication.AuthenticationHandler;
import com.telteto.cyclearound.utils.authentication.LogoutHandler;
import com.telteto.cyclearound.utils.permission.CameraPermissionHandler;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.SetBuilder;
import feedback.ErrorAction;
import network.NetworkConnectionChecker;
import javax.inject.Provider;

import java.util.Map;
import java.util.stream.Collectors;

public final class ActivityCImpl extends ApplicationComponentBase {
  public final AppComponent singletonC;

  public final ActivityRetainedCImpl activityRetainedC;

  /**
   * Self-reference passed to fragment builders, so each fragment component reaches this activity's
   * cached providers.
   */
  public final ActivityCImpl activityCImpl = this;

  public final Activity activity;

  /**
   * Each provider below is assigned in the constructor. After its first get(), it returns one
   * cached instance per ActivityCImpl.
   */
  public Provider<CameraPermissionHandler> permissionHandlerProvider;
  public Provider<AuthenticationHandler> authenticationHandlerProvider;
  public Provider<UserTypeHandler> utilsProvider;
  public Provider<ErrorAction> activityHelperProvider;
  public Provider<NetworkConnectionChecker> sessionProvider;
  public Provider<LogoutHandler> authenticationStoreProvider;

  public ActivityCImpl(AppComponent singletonC,
      ActivityRetainedCImpl activityRetainedC,
      Activity activity) {
    this.singletonC = singletonC;
    this.activityRetainedC = activityRetainedC;
    this.activity = activity;
    // DoubleCheck makes each provider lazy and memoized: the first get() runs ActivityCProvider
    // with id 0, and later calls return that same CameraPermissionHandler. The id must match the
    // type argument because get() casts unchecked. For example, id 0 paired with
    // AuthenticationHandler would fail with ClassCastException where the value is used.
    this.permissionHandlerProvider = DoubleCheck.provider(new ActivityCProvider<CameraPermissionHandler>(singletonC,  this, 0));
    this.authenticationHandlerProvider = DoubleCheck.provider(new ActivityCProvider<AuthenticationHandler>(singletonC,  this, 1));
    this.utilsProvider = DoubleCheck.provider(new ActivityCProvider<UserTypeHandler>(singletonC,  this, 2));
    this.activityHelperProvider = DoubleCheck.provider(new ActivityCProvider<ErrorAction>(singletonC,  this, 3));
    this.sessionProvider = DoubleCheck.provider(new ActivityCProvider<NetworkConnectionChecker>(singletonC,  this, 4));
    this.authenticationStoreProvider = DoubleCheck.provider(new ActivityCProvider<LogoutHandler>(singletonC,  this, 5));
  }

  @Override
  public void injectMainActivity(MainActivity mainActivity) {
    // Handlers from this component's providers are per activity. userLanguageHandler and
    // analyticsTracker come from the app component, so they are shared beyond this activity.
    mainActivity.cameraPermissionHandler = permissionHandlerProvider.get();
    mainActivity.authenticationHandler = authenticationHandlerProvider.get();
    mainActivity.userTypeHandler = utilsProvider.get();
    mainActivity.errorAction = activityHelperProvider.get();
    mainActivity.userLanguageHandler = singletonC.networkHandlerProvider.get();
    mainActivity.networkConnectionChecker = sessionProvider.get();
    mainActivity.analyticsTracker = singletonC.analyticsTrackerFacade.get();
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Each call builds a fresh key map and a fresh view-model builder over the same app and
    // retained components.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(this.getViewModelKeys(), new ActivityCParams(singletonC, activityRetainedC));
  }

  @Override
  public ActivityCParams getViewModelComponentBuilder() {
    return new ActivityCParams(singletonC, activityRetainedC);
  }

  @Override
  public FragmentCParams fragmentComponentBuilder() {
    // Passing this component lets fragment components reuse its cached providers. For example,
    // every fragment of one activity that asks for the logout handler gets the same instance.
    return new FragmentCParams(singletonC, activityRetainedC, activityCImpl);
  }

  @Override
  public Map<Class<?>, Boolean> getViewModelKeys() {
    // The capacity of 29 equals the count of names added below.
    SetBuilder<String> builder = SetBuilder.newSetBuilder(29);
    builder.add("com.telteto.cyclearound.screen.payment.addbillingInfo.AddBillingInfoViewModel");
    builder.add("com.telteto.cyclearound.screen.profile.addhubcode.AddHubCodeViewModel");
    builder.add("com.telteto.cyclearound.screen.profile.addnewhub.AddNewHubViewModel");
    builder.add("com.telteto.cyclearound.screen.booking.content.BookingContentViewModel");
    builder.add("com.telteto.cyclearound.screen.booking.detail.BookingDetailViewModel");
    builder.add("com.telteto.cyclearound.domain.viewmodel.BookingsViewModel");
    builder.add("com.telteto.cyclearound.screen.profile.edit.language.ChangeLanguageViewModel");
    builder.add("com.telteto.cyclearound.screen.payment.choicepaymentmethod.ChoicePaymentMethodViewModel");
    builder.add("com.telteto.cyclearound.screen.profile.complete.CompleteProfileViewModel");
    builder.add("com.telteto.cyclearound.screen.cornerchoice.CornerChoiceViewModel");
    builder.add("com.telteto.cyclearound.screen.profile.detail.DetailProfileViewModel");
    builder.add("com.telteto.cyclearound.screen.profile.edit.consents.EditConsentsViewModel");
    builder.add("com.telteto.cyclearound.screen.profile.edit.password.EditPasswordViewModel");
    builder.add("com.telteto.cyclearound.screen.profile.edit.personaldata.EditPersonalDataViewModel");
    builder.add("com.telteto.cyclearound.screen.profile.edit.EditProfileViewModel");
    builder.add("com.telteto.cyclearound.domain.viewmodel.GooglePlacesViewModel");
    builder.add("com.telteto.cyclearound.screen.home.HomeViewModel");
    builder.add("com.telteto.cyclearound.domain.viewmodel.HubsViewModel");
    builder.add("com.telteto.cyclearound.screen.MainViewModel");
    builder.add("com.telteto.cyclearound.domain.viewmodel.MetricsViewModel");
    builder.add("com.telteto.cyclearound.domain.viewmodel.MopViewModel");
    builder.add("com.telteto.cyclearound.screen.notification.detail.NotificationDetailViewModel");
    builder.add("com.telteto.cyclearound.screen.notification.NotificationViewModel");
    builder.add("com.telteto.cyclearound.domain.viewmodel.NotificationsViewModel");
    builder.add("com.telteto.cyclearound.screen.booking.planned.PlannedBookingsViewModel");
    builder.add("com.telteto.cyclearound.screen.reportproblem.ReportProblemViewModel");
    builder.add("com.telteto.cyclearound.screen.ringlock.RingLockViewModel");
    builder.add("com.telteto.cyclearound.screen.terminatebooking.TerminateBookingViewModel");
    builder.add("com.telteto.cyclearound.domain.viewmodel.UserViewModel");
    // Each name maps to true. LazyClassKeyMap resolves Class keys through the class name, so a
    // ViewModel class not named here has no entry.
    return LazyClassKeyMap.of(builder.build().stream().collect(Collectors.toMap(key -> key, key -> true)));
  }

  /**
   * Builds one activity-level dependency per switchId. The DoubleCheck wrapper in the constructor
   * limits this to one build per activity component.
   */
  public static final class ActivityCProvider<T> implements Provider<T> {
    public final AppComponent singletonC;

    public final ActivityCImpl activityC;

    public final int switchId;

    public ActivityCProvider(
        AppComponent singletonC,
        ActivityCImpl activityC,
        int switchId) {
      this.singletonC = singletonC;
      this.activityC = activityC;
      this.switchId = switchId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // Ids 0 to 5 follow the constructor's provider order. Any other id throws AssertionError
      // carrying that id.
      switch (switchId) {
        case 0: return (T) new CameraPermissionHandler(activityC.activity);

        // App-wide dependencies are fetched from the app component when this object is built.
        // Behind the memoizing wrapper, that happens once per activity component.
        case 1: return (T) new AuthenticationHandler(activityC.activity, singletonC.oneLoginSession.get(), singletonC.userRepositoryProvider.get(), singletonC.userLocalDataSource.get(), singletonC.notificationRepositoryImpl.get(), singletonC.analyticsTrackerFacade.get(), singletonC.applicationScope.get());

        case 2: return (T) new UserTypeHandler(singletonC.userRepositoryProvider.get(), singletonC.hubRepositoryProvider.get(), singletonC.applicationScope.get());

        case 3: return (T) new ErrorAction(activityC.activity);

        case 4: return (T) new NetworkConnectionChecker(singletonC.connectivityManager.get());

        case 5: return (T) new LogoutHandler(activityC.activity, singletonC.oneLoginSession.get(), singletonC.notificationRepositoryImpl.get(), singletonC.userLocalDataSource.get(), singletonC.applicationScope.get());

        default: throw new AssertionError(switchId);
      }
    }
  }
}
