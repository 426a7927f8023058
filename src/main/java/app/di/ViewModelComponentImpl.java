/*
 * Builds the app's screen view models on demand for Hilt's view-model factory. The constructor
 * gives each view model class a SwitchingProvider tagged with a fixed index, getHiltViewModelMap
 * exposes those providers keyed by fully qualified class name, and a provider's get() switches on
 * its index to construct a new view model. Constructor arguments come from the shared
 * AppComponent's providers, from the SavedStateHandle this component was built with, or from
 * helper objects such as BookingStateUpdater and LocationPermissionUseCase that are created anew
 * per call. The index in each constructor line, the matching case in get() and the map entry must
 * stay in step.
 */
package app.di;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.cache.defaults.LocationRequestDefaults;
import app.data.BookingRepository;
import app.data.UserRepository;
import app.permission.BookingStateUpdater;
import app.permission.CameraPermissions;
import app.permission.ScanPermissions;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.telteto.axasdk.TeltetoAxaSdk;
import com.telteto.cyclearound.domain.usecase.LoadCornerImageUseCase;
import com.telteto.cyclearound.domain.usecase.LocationPermissionUseCase;
import com.telteto.cyclearound.domain.viewmodel.BookingsViewModel;
import com.telteto.cyclearound.domain.viewmodel.GooglePlacesViewModel;
import com.telteto.cyclearound.domain.viewmodel.HubsViewModel;
import com.telteto.cyclearound.domain.viewmodel.MetricsViewModel;
import com.telteto.cyclearound.domain.viewmodel.MopViewModel;
import com.telteto.cyclearound.domain.viewmodel.NotificationsViewModel;
import com.telteto.cyclearound.domain.viewmodel.UserViewModel;
import com.telteto.cyclearound.network.repository.CornerNetworkRepositoryImpl;
import com.telteto.cyclearound.screen.MainViewModel;
import com.telteto.cyclearound.screen.booking.content.BookingContentViewModel;
import com.telteto.cyclearound.screen.booking.detail.BookingDetailViewModel;
import com.telteto.cyclearound.screen.booking.planned.PlannedBookingsViewModel;
import com.telteto.cyclearound.screen.cornerchoice.CornerChoiceViewModel;
import com.telteto.cyclearound.screen.home.HomeViewModel;
import com.telteto.cyclearound.screen.notification.NotificationViewModel;
import com.telteto.cyclearound.screen.notification.detail.NotificationDetailViewModel;
import com.telteto.cyclearound.screen.payment.addbillingInfo.AddBillingInfoViewModel;
import com.telteto.cyclearound.screen.payment.choicepaymentmethod.ChoicePaymentMethodViewModel;
import com.telteto.cyclearound.screen.profile.addhubcode.AddHubCodeViewModel;
import com.telteto.cyclearound.screen.profile.addnewhub.AddNewHubViewModel;
import com.telteto.cyclearound.screen.profile.complete.CompleteProfileViewModel;
import com.telteto.cyclearound.screen.profile.detail.DetailProfileViewModel;
import com.telteto.cyclearound.screen.profile.edit.EditProfileViewModel;
import com.telteto.cyclearound.screen.profile.edit.consents.EditConsentsViewModel;
import com.telteto.cyclearound.screen.profile.edit.language.ChangeLanguageViewModel;
import com.telteto.cyclearound.screen.profile.edit.password.EditPasswordViewModel;
import com.telteto.cyclearound.screen.profile.edit.personaldata.EditPersonalDataViewModel;
import com.telteto.cyclearound.screen.reportproblem.ReportProblemViewModel;
import com.telteto.cyclearound.screen.ringlock.RingLockViewModel;
import com.telteto.cyclearound.screen.terminatebooking.TerminateBookingViewModel;

import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds one provider per view model class plus the two values every provider reads: the shared
 * AppComponent and the SavedStateHandle.
 */
public final class ViewModelComponentImpl extends ViewModelComponentBase  {
  /**
   * Source of the app-wide dependencies; SwitchingProvider reaches it both through its own field
   * and through this one, and both refer to the same object because the constructor passes this
   * value to every provider.
   */
  public final AppComponent singletonComponent;

  /**
   * Handed unchanged to each view model whose constructor takes a SavedStateHandle, for example
   * booking detail, notification detail and ring lock.
   */
  public final SavedStateHandle savedStateOwner;

  /**
   * Each provider field below is created once in the constructor and reused, but its get() still
   * builds a new view model on every call.
   */
  public SwitchingProvider<AddBillingInfoViewModel> addBillingInfoViewModel;

  public SwitchingProvider<AddHubCodeViewModel> addHubCodeViewModel;

  public SwitchingProvider<AddNewHubViewModel> addNewHubViewModel;

  public SwitchingProvider<BookingContentViewModel> bookingContentViewModel;

  public SwitchingProvider<BookingDetailViewModel> bookingDetailViewModel;

  public SwitchingProvider<BookingsViewModel> bookingsViewModel;

  public SwitchingProvider<ChangeLanguageViewModel> changeLanguageViewModel;

  public SwitchingProvider<ChoicePaymentMethodViewModel> choicePaymentMethodViewModel;

  public SwitchingProvider<CompleteProfileViewModel> completeProfileViewModel;

  public SwitchingProvider<CornerChoiceViewModel> cornerChoiceViewModel;

  public SwitchingProvider<DetailProfileViewModel> detailProfileViewModel;

  public SwitchingProvider<EditConsentsViewModel> editConsentsViewModel;

  public SwitchingProvider<EditPasswordViewModel> editPasswordViewModel;

  public SwitchingProvider<EditPersonalDataViewModel> editPersonalDataViewModel;

  public SwitchingProvider<EditProfileViewModel> editProfileViewModel;

  public SwitchingProvider<GooglePlacesViewModel> googlePlacesViewModel;

  public SwitchingProvider<HomeViewModel> homeViewModel;

  public SwitchingProvider<HubsViewModel> hubsViewModel;

  public SwitchingProvider<MainViewModel> mainViewModel;

  public SwitchingProvider<MetricsViewModel> metricsViewModel;

  public SwitchingProvider<MopViewModel> mopViewModel;

  public SwitchingProvider<NotificationDetailViewModel> notificationDetailViewModel;

  public SwitchingProvider<NotificationViewModel> notificationViewModel;

  public SwitchingProvider<NotificationsViewModel> notificationsViewModel;

  public SwitchingProvider<PlannedBookingsViewModel> plannedBookingsViewModel;

  public SwitchingProvider<ReportProblemViewModel> reportProblemViewModel;

  public SwitchingProvider<RingLockViewModel> ringLockViewModel;

  public SwitchingProvider<TerminateBookingViewModel> terminateBookingViewModel;

  public SwitchingProvider<UserViewModel> userViewModel;

  /**
   * Indices 0 to 28 are assigned in alphabetical order of the simple class names and must match
   * the case labels in SwitchingProvider.get; an index with no case only fails, with
   * AssertionError, when get() is called.
   */
  public ViewModelComponentImpl(AppComponent singletonComponent,
      ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateOwnerParam) {
    this.singletonComponent = singletonComponent;
    this.savedStateOwner = savedStateOwnerParam;
    // Providers only record their index here; no view model or dependency is constructed until
    // get() is called.
    addBillingInfoViewModel = new SwitchingProvider<>(singletonComponent, this, 0);
    addHubCodeViewModel = new SwitchingProvider<>(singletonComponent, this, 1);
    addNewHubViewModel = new SwitchingProvider<>(singletonComponent, this, 2);
    bookingContentViewModel = new SwitchingProvider<>(singletonComponent, this, 3);
    bookingDetailViewModel = new SwitchingProvider<>(singletonComponent, this, 4);
    bookingsViewModel = new SwitchingProvider<>(singletonComponent, this, 5);
    changeLanguageViewModel = new SwitchingProvider<>(singletonComponent, this, 6);
    choicePaymentMethodViewModel = new SwitchingProvider<>(singletonComponent, this, 7);
    completeProfileViewModel = new SwitchingProvider<>(singletonComponent, this, 8);
    cornerChoiceViewModel = new SwitchingProvider<>(singletonComponent, this, 9);
    detailProfileViewModel = new SwitchingProvider<>(singletonComponent, this, 10);
    editConsentsViewModel = new SwitchingProvider<>(singletonComponent, this, 11);
    editPasswordViewModel = new SwitchingProvider<>(singletonComponent, this, 12);
    editPersonalDataViewModel = new SwitchingProvider<>(singletonComponent, this, 13);
    editProfileViewModel = new SwitchingProvider<>(singletonComponent, this, 14);
    googlePlacesViewModel = new SwitchingProvider<>(singletonComponent, this, 15);
    homeViewModel = new SwitchingProvider<>(singletonComponent, this, 16);
    hubsViewModel = new SwitchingProvider<>(singletonComponent, this, 17);
    mainViewModel = new SwitchingProvider<>(singletonComponent, this, 18);
    metricsViewModel = new SwitchingProvider<>(singletonComponent, this, 19);
    mopViewModel = new SwitchingProvider<>(singletonComponent, this, 20);
    notificationDetailViewModel = new SwitchingProvider<>(singletonComponent, this, 21);
    notificationViewModel = new SwitchingProvider<>(singletonComponent, this, 22);
    notificationsViewModel = new SwitchingProvider<>(singletonComponent, this, 23);
    plannedBookingsViewModel = new SwitchingProvider<>(singletonComponent, this, 24);
    reportProblemViewModel = new SwitchingProvider<>(singletonComponent, this, 25);
    ringLockViewModel = new SwitchingProvider<>(singletonComponent, this, 26);
    terminateBookingViewModel = new SwitchingProvider<>(singletonComponent, this, 27);
    // userViewModel takes the last index, 28, so the default case in get() covers any number above
    // it or below 0.
    userViewModel = new SwitchingProvider<>(singletonComponent, this, 28);
  }

  /**
   * Builds a new BookingStateUpdater around the AppComponent's booking repository on every call,
   * so each view model that takes one (cases 3, 4, 16, 25, 26 and 27) gets its own instance.
   */
  public static BookingStateUpdater provideBookingRepository(ViewModelComponentImpl viewModelComponentImpl) {
    return new BookingStateUpdater(viewModelComponentImpl.singletonComponent.bookingRepositoryProvider.get());
  }

  /**
   * Assembles a new LocationPermissionUseCase per call from the application context, a fused
   * location client and a default LocationRequest; used by the home, report-problem and ring-lock
   * view models (cases 16, 25 and 26).
   */
  public static LocationPermissionUseCase provideLocationPermissionUseCase(ViewModelComponentImpl viewModelComponentImpl) {
    AppComponent singletonComponent = viewModelComponentImpl.singletonComponent;
    Context context = singletonComponent.contextModule.context;
    // checkNotNullFromProvides throws NullPointerException if the context module holds null, so a
    // missing context fails here rather than inside the use case.
    Preconditions.checkNotNullFromProvides(context);
    // The same field is read and checked a second time for the location client, so both
    // constructor arguments end up with the same Context.
    Context clientContext = singletonComponent.contextModule.context;
    Preconditions.checkNotNullFromProvides(clientContext);
    // Asks Google Play services for a fused location client bound to that context, obtained anew
    // on each call.
    FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(clientContext);
    // Request settings come from LocationRequestDefaults, so changing them there affects every use
    // case built here.
    LocationRequest request = LocationRequestDefaults.create();
    return new LocationPermissionUseCase(context, locationClient, request);
  }

  /**
   * Keys are stored as class-name strings in a raw map, which is why unchecked and raw-type
   * warnings are suppressed; LazyClassKeyMap then lets Hilt look entries up by Class object while
   * the map itself holds only names.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public final Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
    // Sized for the 29 entries below, one per provider field.
    Map map = new HashMap(29);
    // Each key must be the exact fully qualified name of the view model class; for example a
    // lookup of HomeViewModel.class resolves to the name ending in screen.home.HomeViewModel and
    // returns homeViewModel, whose index 16 builds a HomeViewModel.
    map.put("com.telteto.cyclearound.screen.payment.addbillingInfo.AddBillingInfoViewModel", addBillingInfoViewModel);
    map.put("com.telteto.cyclearound.screen.profile.addhubcode.AddHubCodeViewModel", addHubCodeViewModel);
    map.put("com.telteto.cyclearound.screen.profile.addnewhub.AddNewHubViewModel", addNewHubViewModel);
    map.put("com.telteto.cyclearound.screen.booking.content.BookingContentViewModel", bookingContentViewModel);
    map.put("com.telteto.cyclearound.screen.booking.detail.BookingDetailViewModel", bookingDetailViewModel);
    map.put("com.telteto.cyclearound.domain.viewmodel.BookingsViewModel", bookingsViewModel);
    map.put("com.telteto.cyclearound.screen.profile.edit.language.ChangeLanguageViewModel", changeLanguageViewModel);
    map.put("com.telteto.cyclearound.screen.payment.choicepaymentmethod.ChoicePaymentMethodViewModel", choicePaymentMethodViewModel);
    map.put("com.telteto.cyclearound.screen.profile.complete.CompleteProfileViewModel", completeProfileViewModel);
    map.put("com.telteto.cyclearound.screen.cornerchoice.CornerChoiceViewModel", cornerChoiceViewModel);
    map.put("com.telteto.cyclearound.screen.profile.detail.DetailProfileViewModel", detailProfileViewModel);
    map.put("com.telteto.cyclearound.screen.profile.edit.consents.EditConsentsViewModel", editConsentsViewModel);
    map.put("com.telteto.cyclearound.screen.profile.edit.password.EditPasswordViewModel", editPasswordViewModel);
    map.put("com.telteto.cyclearound.screen.profile.edit.personaldata.EditPersonalDataViewModel", editPersonalDataViewModel);
    map.put("com.telteto.cyclearound.screen.profile.edit.EditProfileViewModel", editProfileViewModel);
    map.put("com.telteto.cyclearound.domain.viewmodel.GooglePlacesViewModel", googlePlacesViewModel);
    map.put("com.telteto.cyclearound.screen.home.HomeViewModel", homeViewModel);
    map.put("com.telteto.cyclearound.domain.viewmodel.HubsViewModel", hubsViewModel);
    map.put("com.telteto.cyclearound.screen.MainViewModel", mainViewModel);
    map.put("com.telteto.cyclearound.domain.viewmodel.MetricsViewModel", metricsViewModel);
    map.put("com.telteto.cyclearound.domain.viewmodel.MopViewModel", mopViewModel);
    map.put("com.telteto.cyclearound.screen.notification.detail.NotificationDetailViewModel", notificationDetailViewModel);
    map.put("com.telteto.cyclearound.screen.notification.NotificationViewModel", notificationViewModel);
    map.put("com.telteto.cyclearound.domain.viewmodel.NotificationsViewModel", notificationsViewModel);
    map.put("com.telteto.cyclearound.screen.booking.planned.PlannedBookingsViewModel", plannedBookingsViewModel);
    map.put("com.telteto.cyclearound.screen.reportproblem.ReportProblemViewModel", reportProblemViewModel);
    map.put("com.telteto.cyclearound.screen.ringlock.RingLockViewModel", ringLockViewModel);
    map.put("com.telteto.cyclearound.screen.terminatebooking.TerminateBookingViewModel", terminateBookingViewModel);
    map.put("com.telteto.cyclearound.domain.viewmodel.UserViewModel", userViewModel);
    // With 29 distinct entries put above, the map is never empty here, so the result is always the
    // read-only LazyClassKeyMap.
    return map.isEmpty() ? Collections.emptyMap() : LazyClassKeyMap.of(Collections.unmodifiableMap(map));
  }

  /**
   * Returns no entries because no view model here is built through an assisted factory; every one
   * comes from the plain provider map.
   */
  @Override
  public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    return Collections.emptyMap();
  }

  /**
   * Implements every view model binding in one class: each instance carries an index and get()
   * dispatches on it, instead of one Provider class per view model.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    public final AppComponent singletonComponent;

    public final ViewModelComponentImpl viewModelComponentImpl;

    /**
     * Fixed at construction; selects the case in get() and must be one of 0 to 28.
     */
    public final int providerIndex;

    public SwitchingProvider(AppComponent singletonComponent,
        ViewModelComponentImpl viewModelComponentImpl, int providerIndex) {
      this.singletonComponent = singletonComponent;
      this.viewModelComponentImpl = viewModelComponentImpl;
      this.providerIndex = providerIndex;
    }

    /**
     * Each call constructs a new view model and reads values from the AppComponent providers;
     * whether those values are shared depends on how AppComponent provides them. The unchecked
     * cast to T holds only while the index matches the declared type parameter, for example index
     * 16 on SwitchingProvider<HomeViewModel>.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      switch (providerIndex) {
        case 0: // com.telteto.cyclearound.screen.payment.addbillingInfo.AddBillingInfoViewModel 
        return (T) new AddBillingInfoViewModel(singletonComponent.userRepositoryProvider.get(), viewModelComponentImpl.savedStateOwner);

        case 1: // com.telteto.cyclearound.screen.profile.addhubcode.AddHubCodeViewModel 
        return (T) new AddHubCodeViewModel(singletonComponent.userRepositoryProvider.get(), singletonComponent.hubRepositoryProvider.get());

        case 2: // com.telteto.cyclearound.screen.profile.addnewhub.AddNewHubViewModel 
        return (T) new AddNewHubViewModel(singletonComponent.userRepositoryProvider.get(), singletonComponent.hubRepositoryProvider.get());

        case 3: // com.telteto.cyclearound.screen.booking.content.BookingContentViewModel 
        // Builds a new CornerNetworkRepositoryImpl around the AppComponent's corner network client
        // for this view model alone, plus a new BookingStateUpdater; argument order must match the
        // constructor's parameter order.
        return (T) new BookingContentViewModel(singletonComponent.bookingRepositoryProvider.get(), new CornerNetworkRepositoryImpl(viewModelComponentImpl.singletonComponent.cornerNetworkClientProvider.get()), singletonComponent.hubRepositoryProvider.get(), ViewModelComponentImpl.provideBookingRepository(viewModelComponentImpl), singletonComponent.userRepositoryProvider.get(), singletonComponent.mopRepositoryProvider.get(), viewModelComponentImpl.savedStateOwner);

        case 4: // com.telteto.cyclearound.screen.booking.detail.BookingDetailViewModel 
        return (T) new BookingDetailViewModel(singletonComponent.bookingRepositoryProvider.get(), ViewModelComponentImpl.provideBookingRepository(viewModelComponentImpl), viewModelComponentImpl.savedStateOwner);

        case 5: // com.telteto.cyclearound.domain.viewmodel.BookingsViewModel 
        return (T) new BookingsViewModel(singletonComponent.bookingRepositoryProvider.get());

        case 6: // com.telteto.cyclearound.screen.profile.edit.language.ChangeLanguageViewModel 
        return (T) new ChangeLanguageViewModel(singletonComponent.networkHandlerProvider.get(), singletonComponent.userRepositoryProvider.get());

        case 7: // com.telteto.cyclearound.screen.payment.choicepaymentmethod.ChoicePaymentMethodViewModel 
        return (T) new ChoicePaymentMethodViewModel(singletonComponent.mopRepositoryProvider.get(), singletonComponent.userRepositoryProvider.get(), viewModelComponentImpl.savedStateOwner);

        case 8: // com.telteto.cyclearound.screen.profile.complete.CompleteProfileViewModel 
        return (T) new CompleteProfileViewModel(singletonComponent.userRepositoryProvider.get(), singletonComponent.hubRepositoryProvider.get());

        case 9: // com.telteto.cyclearound.screen.cornerchoice.CornerChoiceViewModel 
        // Like the other cases that pass savedStateOwner, this reads the handle stored in the
        // component, so all view models created by one component instance share the same
        // SavedStateHandle.
        return (T) new CornerChoiceViewModel(singletonComponent.hubRepositoryProvider.get(), viewModelComponentImpl.savedStateOwner);

        case 10: // com.telteto.cyclearound.screen.profile.detail.DetailProfileViewModel 
        // The only view model here that takes the network handler together with the user, hub and
        // booking repositories.
        return (T) new DetailProfileViewModel(singletonComponent.userRepositoryProvider.get(), singletonComponent.hubRepositoryProvider.get(), singletonComponent.bookingRepositoryProvider.get(), singletonComponent.networkHandlerProvider.get());

        case 11: // com.telteto.cyclearound.screen.profile.edit.consents.EditConsentsViewModel 
        return (T) new EditConsentsViewModel(singletonComponent.userRepositoryProvider.get(), singletonComponent.hubRepositoryProvider.get());

        case 12: // com.telteto.cyclearound.screen.profile.edit.password.EditPasswordViewModel 
        return (T) new EditPasswordViewModel(singletonComponent.userRepositoryProvider.get());

        case 13: // com.telteto.cyclearound.screen.profile.edit.personaldata.EditPersonalDataViewModel 
        return (T) new EditPersonalDataViewModel(singletonComponent.userRepositoryProvider.get());

        case 14: // com.telteto.cyclearound.screen.profile.edit.EditProfileViewModel 
        {
          UserRepository userRepository = singletonComponent.userRepositoryProvider.get();
          // read only to initialize the class
          Object companion = CameraPermissions.Companion;
          // The context is taken from the AppComponent's context module and null-checked before a
          // new CameraPermissions is built from it for this view model.
          Context context = viewModelComponentImpl.singletonComponent.contextModule.context;
          Preconditions.checkNotNullFromProvides(context);
          return (T) new EditProfileViewModel(userRepository, new CameraPermissions(context));
        }

        case 15: // com.telteto.cyclearound.domain.viewmodel.GooglePlacesViewModel 
        return (T) new GooglePlacesViewModel(singletonComponent.googlePlaceRepositoryProvider.get());

        case 16: // com.telteto.cyclearound.screen.home.HomeViewModel 
        // Receives three helpers built for this call, a LocationPermissionUseCase, a
        // BookingStateUpdater and a LoadCornerImageUseCase made from the image loader and its
        // builder, alongside four values from the AppComponent providers.
        return (T) new HomeViewModel(ViewModelComponentImpl.provideLocationPermissionUseCase(viewModelComponentImpl), singletonComponent.bookingRepositoryProvider.get(), singletonComponent.notificationNetworkRepositoryProvider.get(), ViewModelComponentImpl.provideBookingRepository(viewModelComponentImpl), singletonComponent.hubRepositoryProvider.get(), new LoadCornerImageUseCase(viewModelComponentImpl.singletonComponent.imageLoaderProvider.get(), viewModelComponentImpl.singletonComponent.imageLoaderBuilderProvider.get()), singletonComponent.userRepositoryProvider.get());

        case 17: // com.telteto.cyclearound.domain.viewmodel.HubsViewModel 
        return (T) new HubsViewModel(singletonComponent.hubRepositoryProvider.get());

        case 18: // com.telteto.cyclearound.screen.MainViewModel 
        return (T) new MainViewModel(singletonComponent.clientNetworkRepositoryProvider.get());

        case 19: // com.telteto.cyclearound.domain.viewmodel.MetricsViewModel 
        return (T) new MetricsViewModel(singletonComponent.userRepositoryProvider.get());

        case 20: // com.telteto.cyclearound.domain.viewmodel.MopViewModel 
        return (T) new MopViewModel(singletonComponent.mopRepositoryProvider.get());

        case 21: // com.telteto.cyclearound.screen.notification.detail.NotificationDetailViewModel 
        return (T) new NotificationDetailViewModel(singletonComponent.notificationNetworkRepositoryProvider.get(), viewModelComponentImpl.savedStateOwner);

        case 22: // com.telteto.cyclearound.screen.notification.NotificationViewModel 
        return (T) new NotificationViewModel(singletonComponent.notificationNetworkRepositoryProvider.get());

        case 23: // com.telteto.cyclearound.domain.viewmodel.NotificationsViewModel 
        return (T) new NotificationsViewModel(singletonComponent.notificationNetworkRepositoryProvider.get());

        case 24: // com.telteto.cyclearound.screen.booking.planned.PlannedBookingsViewModel 
        return (T) new PlannedBookingsViewModel(singletonComponent.bookingRepositoryProvider.get(), singletonComponent.hubRepositoryProvider.get(), singletonComponent.userRepositoryProvider.get());

        case 25: // com.telteto.cyclearound.screen.reportproblem.ReportProblemViewModel 
        // Both helper objects here are built for this view model alone: a BookingStateUpdater and
        // a LocationPermissionUseCase.
        return (T) new ReportProblemViewModel(singletonComponent.bookingRepositoryProvider.get(), ViewModelComponentImpl.provideBookingRepository(viewModelComponentImpl), singletonComponent.userRepositoryProvider.get(), ViewModelComponentImpl.provideLocationPermissionUseCase(viewModelComponentImpl), viewModelComponentImpl.savedStateOwner);

        case 26: // com.telteto.cyclearound.screen.ringlock.RingLockViewModel 
        {
          // Dependencies are gathered into locals first so the context can be null-checked before
          // ScanPermissions is created; the rest are read inline in the constructor call.
          TeltetoAxaSdk teltetoAxaSdk = singletonComponent.teltetoAxaSdkProvider.get();
          BookingRepository bookingRepository = singletonComponent.bookingRepositoryProvider.get();
          LocationPermissionUseCase locationPermissionUseCase = ViewModelComponentImpl.provideLocationPermissionUseCase(viewModelComponentImpl);
          Context context = viewModelComponentImpl.singletonComponent.contextModule.context;
          Preconditions.checkNotNullFromProvides(context);
          // Argument order follows the constructor: SDK, booking repository, location use case,
          // scan permissions, ring lock keys source, a new BookingStateUpdater, the simple request
          // API and the SavedStateHandle.
          return (T) new RingLockViewModel(teltetoAxaSdk, bookingRepository, locationPermissionUseCase, new ScanPermissions(context), singletonComponent.ringLockKeysSourceProvider.get(), ViewModelComponentImpl.provideBookingRepository(viewModelComponentImpl), singletonComponent.simpleRequestApiProvider.get(), viewModelComponentImpl.savedStateOwner);
        }

        case 27: // com.telteto.cyclearound.screen.terminatebooking.TerminateBookingViewModel 
        return (T) new TerminateBookingViewModel(singletonComponent.bookingRepositoryProvider.get(), ViewModelComponentImpl.provideBookingRepository(viewModelComponentImpl), viewModelComponentImpl.savedStateOwner);

        case 28: // com.telteto.cyclearound.domain.viewmodel.UserViewModel 
        return (T) new UserViewModel(singletonComponent.userRepositoryProvider.get());

        // Reached only when an index outside 0 to 28 was given to the constructor; the
        // AssertionError carries that index.
        default: throw new AssertionError(providerIndex);
      }
    }
  }
}
