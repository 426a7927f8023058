/*
 * Dependency component for one fragment, built from the app component and the owning
 * ActivityCImpl. It caches six fragment-level handlers and copies them, together with
 * activity-level and app-level objects, into fragment fields through one inject method per
 * fragment type. Fragment-level providers are memoized per FragmentCImpl. Two fields filled from
 * the same provider in one fragment get one instance, while separate fragments get separate
 * instances. Objects taken from the activity component, such as the network checker or logout
 * handler, are shared by all fragments of that activity. View-model factory requests are passed up
 * to the activity component.
 */
package app.di;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.telteto.cyclearound.domain.usecase.LocationPermissionUseCase;
import com.telteto.cyclearound.screen.booking.confirmchoice.ConfirmChoiceBookingFragment;
import com.telteto.cyclearound.screen.booking.detail.BookingDetailFragment;
import com.telteto.cyclearound.screen.booking.thankyoupage.BookingThankYouPageFragment;
import com.telteto.cyclearound.screen.home.HomeFragment;
import com.telteto.cyclearound.screen.permission.PermissionRequestFragment;
import com.telteto.cyclearound.screen.pin.LockerPinFragment;
import com.telteto.cyclearound.screen.profile.complete.CompleteProfileFragment;
import com.telteto.cyclearound.screen.profile.detail.DetailProfileFragment;
import com.telteto.cyclearound.screen.profile.edit.EditProfileFragment;
import com.telteto.cyclearound.screen.profile.edit.consents.EditConsentsFragment;
import com.telteto.cyclearound.screen.profile.edit.language.ChangeLanguageFragment;
import com.telteto.cyclearound.screen.reportproblem.ReportProblemFragment;
import com.telteto.cyclearound.screen.reportproblem.bikesnotavailable.BikesNotAvailableFragment;
import com.telteto.cyclearound.screen.reportproblem.deliverfaultyebike.DeliverSeltaTixFragment;
import com.telteto.cyclearound.screen.reportproblem.reassignedbike.ReassignedBikeFragment;
import com.telteto.cyclearound.screen.reportproblem.reportsent.ReportSentFragment;
import com.telteto.cyclearound.screen.ringlock.bikeunlocked.BikeUnlockedFragment;
import com.telteto.cyclearound.screen.ringlock.endbooking.EndBookingChooseFragment;
import com.telteto.cyclearound.screen.ringlock.endbooking.EndBookingFragment;
import com.telteto.cyclearound.screen.ringlock.loading.LoadingFragment;
import com.telteto.cyclearound.screen.ringlock.manuallock.ManualLockFragment;
import com.telteto.cyclearound.screen.ringlock.notfound.RingLockNotFoundFragment;
import com.telteto.cyclearound.screen.ringlock.parkbike.ParkBikeFragment;
import com.telteto.cyclearound.screen.ringlock.startbooking.StartBookingFragment;
import com.telteto.cyclearound.screen.ringlock.unlockbike.BikeUnlockingFragment;
import com.telteto.cyclearound.screen.terminatebooking.TerminateBookingFragment;
import com.telteto.cyclearound.screen.terminatebooking.thankyoupage.TerminateThankYouPageFragment;
import com.telteto.cyclearound.utils.domain.ImagePicker;
import com.telteto.cyclearound.utils.handler.ErrorHandler;
import com.telteto.cyclearound.utils.permission.BlePermissionHandler;
import com.telteto.cyclearound.utils.permission.LocationPermissionHandler;

import app.permission.ScanPermissions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import location.LocationRequests;
import notification.NotificationPermissionHandler;
import javax.inject.Provider;
import support.SupportHandler;

import java.util.Objects;

public final class FragmentCImpl extends FragmentComponentBase {
  public final AppComponent singletonC;

  public final ActivityCImpl activityC;

  /**
   * The fragment that every fragment-bound handler below is built around.
   */
  public final Fragment fragment;

  /**
   * All six are assigned in the constructor. After its first get(), each returns one cached
   * instance per fragment component.
   */
  public Provider<SupportHandler> navigatorProvider;
  public Provider<ErrorHandler> errorHandlerProvider;
  public Provider<NotificationPermissionHandler> activityHandlerProvider;
  public Provider<LocationPermissionHandler> locationPermissionProvider;
  public Provider<BlePermissionHandler> blePermissionProvider;
  public Provider<ImagePicker> imagePickerProvider;

  public FragmentCImpl(AppComponent singletonC, ActivityRetainedCImpl activityRetainedC,
      ActivityCImpl activityC, Fragment fragmentParam) {
    this.singletonC = singletonC;
    this.activityC = activityC;
    this.fragment = fragmentParam;
    // Provider ids are not in field order: id 1 builds SupportHandler and id 0 builds
    // ErrorHandler. ErrorHandler takes the memoized SupportHandler, so a fragment's errorHandler
    // and supportHandler share one SupportHandler.
    this.navigatorProvider = DoubleCheck.provider(new FragmentCProvider<SupportHandler>(singletonC,  activityC, this,1));
    this.errorHandlerProvider = DoubleCheck.provider(new FragmentCProvider<ErrorHandler>(singletonC,  activityC, this,0));
    this.activityHandlerProvider = DoubleCheck.provider(new FragmentCProvider<NotificationPermissionHandler>(singletonC,  activityC, this,2));
    this.locationPermissionProvider = DoubleCheck.provider(new FragmentCProvider<LocationPermissionHandler>(singletonC,  activityC, this,3));
    this.blePermissionProvider = DoubleCheck.provider(new FragmentCProvider<BlePermissionHandler>(singletonC,  activityC, this,4));
    this.imagePickerProvider = DoubleCheck.provider(new FragmentCProvider<ImagePicker>(singletonC,  activityC, this,5));
  }

  @Override
  public void injectPermissionRequestFragment(PermissionRequestFragment fragment) {
    // Both permission handlers are cached per fragment component. The use case below is built
    // fresh on every call and is not cached.
    fragment.locationPermissionHandler = locationPermissionProvider.get();
    fragment.blePermissionHandler = blePermissionProvider.get();
    AppComponent singleton = singletonC;
    Context context = singleton.contextModule.context;
    // checkNotNullFromProvides throws NullPointerException if the app context is null, before any
    // object here is built.
    Preconditions.checkNotNullFromProvides(context);
    // The same app context feeds both the use case and the location client.
    Context clientContext = singleton.contextModule.context;
    Preconditions.checkNotNullFromProvides(clientContext);
    // A Google Play services location client is obtained for this context on each injection.
    FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(clientContext);
    LocationRequest request = LocationRequests.create();
    fragment.locationPermissionUseCase = new LocationPermissionUseCase(context, locationClient, request);
  }

  @Override
  public void injectEditProfileFragment(EditProfileFragment fragment) {
    // The image picker is cached per fragment component, while the session object is app-wide.
    fragment.imagePicker = imagePickerProvider.get();
    fragment.oneLoginDataRepository = singletonC.oneLoginSession.get();
  }

  @Override
  public void injectDetailProfileFragment(DetailProfileFragment fragment) {
    // Taken from the activity component, so this fragment and CompleteProfileFragment in the same
    // activity receive the same logout handler.
    fragment.logoutHandler = activityC.authenticationStoreProvider.get();
    fragment.supportHandler = navigatorProvider.get();
    fragment.analyticsTracker = singletonC.analyticsTrackerFacade.get();
  }

  @Override
  public void injectCompleteProfileFragment(CompleteProfileFragment fragment) {
    fragment.logoutHandler = activityC.authenticationStoreProvider.get();
  }

  /**
   * Takes no fragment, so there is nothing to set; the same holds for every parameterless inject
   * method in this class.
   */
  @Override
  public void injectBookingContentFragment() {
    /*Do-Nothing*/
  }

  @Override
  public void injectBookingDetailFragment(BookingDetailFragment fragment) {
    // Pattern used by most screens here: the support and error handlers come from this fragment
    // component, and the error handler wraps that same support handler.
    fragment.supportHandler = navigatorProvider.get();
    fragment.errorHandler = errorHandlerProvider.get();
  }

  @Override
  public void injectLockerPinFragment(LockerPinFragment fragment) {
    fragment.supportHandler = navigatorProvider.get();
  }

  @Override
  public void injectManualLockFragment(ManualLockFragment fragment) {
    fragment.supportHandler = navigatorProvider.get();
    fragment.errorHandler = errorHandlerProvider.get();
  }

  @Override
  public void injectPlannedBookingsFragment() {
    /*Do-Nothing*/
  }

  @Override
  public void injectRingLockNotFoundFragment(RingLockNotFoundFragment fragment) {
    fragment.supportHandler = navigatorProvider.get();
    fragment.errorHandler = errorHandlerProvider.get();
  }

  @Override
  public void injectCornerChoiceFragment() {
    /*Do-Nothing*/
  }

  @Override
  public void injectParkBikeFragment(ParkBikeFragment fragment) {
    fragment.supportHandler = navigatorProvider.get();
    fragment.errorHandler = errorHandlerProvider.get();
  }

  @Override
  public void injectHubThankYouPageFragment() {
    /*Do-Nothing*/
  }

  @Override
  public void injectHomeFragment(HomeFragment fragment) {
    // Four handlers are cached per fragment component. The network checker belongs to the activity
    // component and is the same instance MainActivity receives.
    fragment.supportHandler = navigatorProvider.get();
    fragment.errorHandler = errorHandlerProvider.get();
    fragment.locationPermissionHandler = locationPermissionProvider.get();
    fragment.notificationPermissionHandler = activityHandlerProvider.get();
    fragment.networkConnectionChecker = activityC.sessionProvider.get();
  }

  @Override
  public void injectCloseBottomSheetFragment() {
    /*Do-Nothing*/
  }

  @Override
  public void inject(ReportSentFragment fragment) {
    navigatorProvider.get();
    Objects.requireNonNull(fragment);
    errorHandlerProvider.get();
  }

  @Override
  public void injectConfirmBottomSheetFragment() {
    /*Do-Nothing*/
  }

  @Override
  public void injectBikeUnlockedFragment(BikeUnlockedFragment fragment) {
    errorHandlerProvider.get();
    Objects.requireNonNull(fragment);
  }

  @Override
  public void injectEndBookingFragment(EndBookingFragment fragment) {
    fragment.supportHandler = navigatorProvider.get();
    fragment.errorHandler = errorHandlerProvider.get();
  }

  @Override
  public void injectNotificationFragment() {
    /*Do-Nothing*/
  }

  @Override
  public void injectConfirmChoiceBookingFragment(ConfirmChoiceBookingFragment fragment) {
    // Only the error handler is set. Its SupportHandler is still created through the memoized
    // provider, once per fragment component.
    fragment.errorHandler = errorHandlerProvider.get();
  }

  @Override
  public void injectBookingThankYouPage(BookingThankYouPageFragment fragment) {
    // Built from the activity but cached per fragment component, so each fragment component gets
    // its own NotificationPermissionHandler.
    fragment.notificationPermissionHandler = activityHandlerProvider.get();
  }

  @Override
  public void injectNotificationDetailFragment() {
    /*Do-Nothing*/
  }

  @Override
  public void injectLoadingFragment(LoadingFragment fragment) {
    fragment.errorHandler = errorHandlerProvider.get();
  }

  @Override
  public void injectAddBillingInfoFragment() {
    /*Do-Nothing*/
  }

  @Override
  public void injectStartBookingFragment(StartBookingFragment fragment) {
    fragment.supportHandler = navigatorProvider.get();
    fragment.errorHandler = errorHandlerProvider.get();
  }

  @Override
  public void injectChoicePaymentMethodFragment() {
    /*Do-Nothing*/
  }

  @Override
  public void injectEndBookingChooseFragment(EndBookingChooseFragment fragment) {
    fragment.errorHandler = errorHandlerProvider.get();
  }

  @Override
  public void injectAddHubCodeFragment() {
    /*Do-Nothing*/
  }

  @Override
  public void injectBikeUnlockingFragment(BikeUnlockingFragment fragment) {
    fragment.supportHandler = navigatorProvider.get();
    fragment.errorHandler = errorHandlerProvider.get();
  }

  @Override
  public void injectAddNewHubFragment() {
    /*Do-Nothing*/
  }

  @Override
  public void injectDeliverSeltaTixFragment(DeliverSeltaTixFragment fragment) {
    fragment.errorHandler = errorHandlerProvider.get();
  }

  @Override
  public void injectEditPasswordFragment() {
    /*Do-Nothing*/
  }

  @Override
  public void injectTerminateBookingFragment(TerminateBookingFragment fragment) {
    fragment.supportHandler = navigatorProvider.get();
    fragment.errorHandler = errorHandlerProvider.get();
  }

  @Override
  public void injectLoginFragment() {
    /*Do-Nothing*/
  }

  @Override
  public void injectReportProblemFragment(ReportProblemFragment fragment) {
    navigatorProvider.get();
    Objects.requireNonNull(fragment);
    fragment.errorHandler = errorHandlerProvider.get();
  }

  @Override
  public void injectMetricsFragment() {
    /*Do-Nothing*/
  }

  @Override
  public void injectReassignedBikeFragment(ReassignedBikeFragment fragment) {
    fragment.supportHandler = navigatorProvider.get();
    fragment.errorHandler = errorHandlerProvider.get();
  }

  @Override
  public void injectOnboardingFragment() {
    /*Do-Nothing*/
  }

  @Override
  public void injectBikesNotAvailableFragment(BikesNotAvailableFragment fragment) {
    fragment.supportHandler = navigatorProvider.get();
    errorHandlerProvider.get();
  }

  @Override
  public void injectPlaceSearchFragment() {
    /*Do-Nothing*/
  }

  @Override
  public void injectTerminateThankYouPageFragment(TerminateThankYouPageFragment fragment) {
    fragment.supportHandler = navigatorProvider.get();
  }

  @Override
  public void injectEditPersonalDataFragment() {
    /*Do-Nothing*/
  }

  @Override
  public void injectHubListFragment() {
    /*Do-Nothing*/
  }

  @Override
  public void injectEditConsentsFragment(EditConsentsFragment fragment) {
    // Drawn from the app component, so this is the same session instance EditProfileFragment
    // receives.
    fragment.oneLoginDataRepository = singletonC.oneLoginSession.get();
  }

  @Override
  public void injectRingLockFragment() {
    /*Do-Nothing*/
  }

  @Override
  public void injectChangeLanguageFragment(ChangeLanguageFragment fragment) {
    activityC.authenticationHandlerProvider.get();
    Objects.requireNonNull(fragment);
    // Comes from the app component's provider, the same source MainActivity uses for its field of
    // the same name.
    fragment.userLanguageHandler = singletonC.networkHandlerProvider.get();
    fragment.errorHandler = errorHandlerProvider.get();
  }

  @Override
  public void injectSplashFragment() {
    /*Do-Nothing*/
  }

  @Override
  public void injectInfoSheet() {
    /*Do-Nothing*/
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Fragments use the activity's factory, so they see the same ViewModel key set and build
    // view-model components over the same retained component.
    return activityC.getHiltInternalFactoryFactory();
  }

  /**
   * Builds one fragment-level dependency per switchId. The memoizing wrapper in the constructor
   * limits each to one instance per fragment component.
   */
  public static final class FragmentCProvider<T> implements Provider<T> {
    public final AppComponent singletonC;

    public final ActivityCImpl activityC;

    public final FragmentCImpl fragmentC;

    public final int switchId;

    public FragmentCProvider(AppComponent singletonC, ActivityCImpl activityC,
        FragmentCImpl fragmentC, int switchId) {
      this.singletonC = singletonC;
      this.activityC = activityC;
      this.fragmentC = fragmentC;
      this.switchId = switchId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      switch (switchId) {
        // Reads the SupportHandler through the fragment component's memoized provider instead of
        // building a second one.
        case 0: return (T) new ErrorHandler(fragmentC.fragment, fragmentC.navigatorProvider.get());

        case 1: return (T) new SupportHandler(fragmentC.fragment, singletonC.bookingRepositoryProvider.get());

        case 2: return (T) new NotificationPermissionHandler(activityC.activity);

        case 3: return (T) new LocationPermissionHandler(fragmentC.fragment);

        case 4: {
          // Reads the app context through the fragment component. A null context throws
          // NullPointerException before the handler is built.
          Context context = fragmentC.singletonC.contextModule.context;
          Preconditions.checkNotNullFromProvides(context);
          return (T) new BlePermissionHandler(new ScanPermissions(context), fragmentC.fragment);
        }

        case 5: return (T) new ImagePicker(fragmentC.fragment);

        // Only ids 0 to 5 are wired; any other id throws AssertionError carrying that id.
        default: throw new AssertionError(switchId);
      }
    }
  }
}
