/*
 * Hosts the home map screen. It wires a map container view, a side drawer, a bottom sheet and
 * several detail fragments, and passes their callbacks to each other and to the injected
 * presenter. Most shared state lives in the AppDataStore singleton: city, origin and destination
 * POIs, suggested trail and routes. The routing methods read, fill and clear that state before
 * sending a request, and the map view reads it to draw results. Three routing flows each build an
 * ordered point list, send it through the route client and handle the reply on the main looper.
 * onCreate must run initViews before initMapView, and lifecycle callbacks are forwarded to the map
 * view.
 */
package com.telteto.cycle_around.home;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.telteto.cycle_around.bike_details.BikeDetailsActivity;
import com.telteto.cycle_around.booking.CorporateBookingActivity;
import com.telteto.cycle_around.commons.ui.BottomSheetView;
import com.telteto.cycle_around.commons.ui.BottomSheetTab;
import com.telteto.cycle_around.commons.ui.BottomSheetListener;
import com.telteto.cycle_around.commons.ui.DialogHelper;
import com.telteto.cycle_around.commons.ui.OverlayView;
import com.telteto.cycle_around.commons.ui.ScreenCallbacks;
import com.telteto.cycle_around.home.ui.HomeDrawerView;
import com.telteto.cycle_around.login.signup.complete.CompleteProfileActivity;
import com.telteto.cycle_around.map.ui.ContainerMapView;
import com.telteto.cycle_around.map.ui.activity.NavigationActivity;
import com.telteto.cycle_around.map.ui.activity.SearchAddressActivity;
import com.telteto.cycle_around.map.ui.drawer.ChangeCityFragment;
import com.telteto.cycle_around.map.ui.drawer.HubFragment;
import com.telteto.cycle_around.map.ui.drawer.MenuFragment;
import com.telteto.cycle_around.map.ui.drawer.PoiFragment;
import com.telteto.cycle_around.map.ui.drawer.TrailFragment;
import com.telteto.cycle_around.network.exceptions.DeviceNotConnectedException;
import com.telteto.cycle_around.network.models.response.GetPOIResponse;
import com.telteto.cycle_around.network.models.response.UserProfileResponseModel;
import com.telteto.cycle_around.splash.SplashActivity;
import com.telteto.cycle_around.stays.model.HotelModel;
import com.telteto.cycle_around.utils.ErrorDialogs;
import com.telteto.cycle_around.utils.ExternalLinkOpener;
import com.telteto.cycle_around.utils.helpers.LocationHelper;
import com.telteto.cycle_around.utils.helpers.RateAppHelper;
import com.telteto.cyclearound.R;

import app.common.core.map.data.AppDataStore;
import app.common.core.map.data.MapConstants;
import app.common.core.map.listeners.MapActionListener;
import app.common.core.map.listeners.MapEventListener;
import app.common.core.map.model.MapPoi;
import app.common.core.map.model.PoiData;
import app.common.core.map.model.PoiItem;
import app.common.core.services.SessionManager;
import app.common.core.services.legal.LegalDocumentProvider;
import app.common.core.services.legal.LegalDocumentType;
import e.c.c.a.a.l.d1;
import e.c.c.a.a.l.n1;
import e.c.f.a.f.d_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;

/**
 * The activity implements the drawer, map event, map action, bottom sheet and screen callback
 * interfaces itself. The drawer view, map view, sheet, overlay and most fragments register it as
 * their listener, so navigation between them passes through here.
 */
public class HomeActivity extends BaseActivity implements HomeDrawerView.Listener, MapEventListener, MapActionListener, BottomSheetListener, ScreenCallbacks {
    /**
     * Fragment references are created lazily by the show methods and set back to null by
     * dismissAllDrawers. A null field therefore means no instance has been created since the last
     * full dismissal.
     */
    private MenuFragment menuFragment;
    private ChangeCityFragment changeCityFragment;
    private HubFragment hubFragment;
    private PoiFragment poiFragment;
    private TrailFragment trailFragment;
    private FrameLayout containerLayout;
    private HomeDrawerView drawerView;
    private DrawerLayout drawerLayout;
    private ContainerMapView mapView;
    private BottomSheetView bottomSheetView;
    /**
     * Obtained from bottomSheetView in initViews. Most sheet methods below set the behavior state
     * and the view's visibility together.
     */
    BottomSheetBehavior bottomSheetBehavior;

    private OverlayView overlayView;

    /**
     * Holds the views that showOnly switches between. initViews fills it with the map view alone,
     * and viewIndex is set to 0 both in initState and in showMapOnly.
     */
    private View[] views;
    private int viewIndex;

    private String logTag = HomeActivity.class.getSimpleName();

    Boolean defaultFlag = false;

    private final int initialPosition = 0;

    private d_2 mapConfig = null;

    @Inject
    HomePresenter presenter;

    /**
     * Request codes for activity results. Only searchRequestCode is matched in onActivityResult,
     * where it leads to restoreSelectedPoi.
     */
    private final int permissionRequestCode = 100;
    private final int locationRequestCode = 102;
    public final int loginRequestCode = 104;
    public final int searchRequestCode = 105;
    public final int bookingRequestCode = 106;
    /**
     * One-shot flag read by onDrawerClosed. When it is true, the sheet is not collapsed and shown
     * again. The listener clears it after every close, so it affects only the next close. onAction
     * sets it for MY_BOOKING.
     */
    private boolean skipSheetReset = false;

    // ********************** SCREEN MANAGEMENT ********************** //

    private void initMapView(Bundle saveInstanceState) {
        drawerView.setListener(this);
        mapView.initMap(getApplicationContext(), saveInstanceState);
        mapView.setListener(this);
    }

    /**
     * Runs when the search screen returns. The map handles the selection only when AppDataStore
     * holds a selected item, and it is told whether location is enabled and permitted.
     */
    private void restoreSelectedPoi() {
        if (AppDataStore.getInstance().getSelectedItem() != null) {
            mapView.handleSelectedPoi(isLocationReady());
        }
    }

    private void initViews() {
        containerLayout = findViewById(R.id.mainContainer);
        drawerView = findViewById(R.id.home_drawer_view);
        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle is used here only as a drawer listener. Opening hides and collapses the
        // sheet. Closing brings it back collapsed and visible unless skipSheetReset asks to keep
        // it hidden.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.ok, R.string.close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (!skipSheetReset) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    bottomSheetView.setVisibility(View.VISIBLE);
                }
                // Cleared on every close so that a single MY_BOOKING action does not keep
                // suppressing the sheet on later closes.
                skipSheetReset = false;
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                bottomSheetView.setVisibility(View.INVISIBLE);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                super.onDrawerOpened(drawerView);
            }
        };
        drawerLayout.addDrawerListener(toggle);

        mapView = findViewById(R.id.container_map_view);

        bottomSheetView = findViewById(R.id.bottomSheetView);
        bottomSheetView.setListener(this);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);

        views = new View[]{
                mapView
        };
    }

    /**
     * Sets the starting view index to initialPosition (0) and stores the value built from the
     * application context in mapConfig.
     */
    private void initState() {
        viewIndex = initialPosition;
        mapConfig = new d_2.a(getApplicationContext()).b();
    }

    /**
     * Returns true when the map has open panels or any of the hub, city, POI or trail fragments is
     * attached. The menu fragment is not checked, so an open menu alone lets back fall through to
     * moveToBackground. Example: a map with no panels and only poiFragment added gives false ||
     * true = true.
     */
    private Boolean hasActiveFragments() {
        Boolean active = false;

        if (mapView != null) {
            active = mapView.hasOpenPanels();
        }
        if (hubFragment != null) {
            active = active || hubFragment.isAdded();
        }
        if (changeCityFragment != null) {
            active = active || changeCityFragment.isAdded();
        }
        if (poiFragment != null) {
            active = active || poiFragment.isAdded();
        }
        if (trailFragment != null) {
            active = active || trailFragment.isAdded();
        }

        return active;
    }

    /**
     * Finishes this screen and starts the splash screen, so the startup path runs again after the
     * permission request completes.
     */
    private void restartApp(Set<String> permissions) {
        finish();
        Intent intent = new Intent(HomeActivity.this, SplashActivity.class);
        startActivity(intent);
    }

    private void openCorporateBooking() {
        Intent intent = new Intent(HomeActivity.this, CorporateBookingActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_right, R.anim.no_anim);
    }

    /**
     * The FAQ address comes from LegalDocumentProvider and is opened through ExternalLinkOpener.
     */
    private void openFaq() {
        String faqUrl = LegalDocumentProvider.getInstance().getUrl(LegalDocumentType.FAQ);
        ExternalLinkOpener opener = new ExternalLinkOpener();
        opener.open(this, faqUrl);
    }

    /**
     * Makes the given view visible and sets every other entry of views to GONE, comparing by
     * reference. A view that is not in the array is still made visible, while all array entries
     * are hidden.
     */
    private void showOnly(final View view) {
        view.setVisibility(View.VISIBLE);
        for (int i = 0; i < views.length; i++) {
            if (views[i] != view) {
                views[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posts the route details display to the main looper 100 ms later instead of running it now,
     * handing the captured activity to the map view.
     */
    private void showRouteDetailsDelayed() {
        HomeActivity activity = this;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mapView.showRouteDetails(activity);
            }
        }, 100);
    }

    /**
     * Returns early when location is off or not permitted; in that case hasLocationAndPermission
     * has already shown the matching error. Otherwise an origin POI must exist in AppDataStore,
     * because its position becomes the camera target.
     */
    private void startNavigation() {
        if (!hasLocationAndPermission()) {
            return;
        }

        // The camera starts centred on the origin with zero padding at the default zoom.
        CameraPosition bearingTilt = new CameraPosition.Builder()
                .target(AppDataStore.getInstance().getOriginPoi().getLatLng())
                .padding(0, 0, 0, 0)
                .zoom(MapConstants.DEFAULT_ZOOM)
                .build();
        // The value of mapView.hideWaypointsView is handed to NavigationActivity unchanged as its
        // last argument.
        String fakeRouteParameters = mapView.hideWaypointsView;

        // NavigationActivity receives the route held by AppDataStore.getNavigationRoute(), so the
        // store must already hold one when this runs.
        NavigationActivity.start(HomeActivity.this, AppDataStore.getInstance().getNavigationRoute(), bearingTilt, fakeRouteParameters);
    }

    /**
     * Expands only from the collapsed state. A sheet that is dragging, settling, hidden or already
     * expanded is left as it is.
     */
    private void expandSheetIfCollapsed() {
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            showBottomSheet();
        }
    }

    /**
     * Closes the map's panels, then dismisses each existing fragment and drops its reference. The
     * next show call therefore creates a fresh instance and sets its listener again.
     * dismissFragments, by contrast, only collapses the fragments and keeps the instances.
     */
    private void dismissAllDrawers() {
        if (mapView != null) {
            mapView.closeAllPanels();
        }

        if (menuFragment != null) {
            menuFragment.dismiss();
            menuFragment = null;
        }

        if (hubFragment != null) {
            hubFragment.dismiss();
            hubFragment = null;
        }

        if (changeCityFragment != null) {
            changeCityFragment.dismiss();
            changeCityFragment = null;
        }

        if (poiFragment != null) {
            poiFragment.dismiss();
            poiFragment = null;
        }

        if (trailFragment != null) {
            trailFragment.dismiss();
            trailFragment = null;
        }
    }

    // ********************** NAVIGATION ********************** //

    void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * Sends the whole task to the back instead of finishing, so pressing back on the home screen
     * keeps the activity and its map alive.
     */
    void moveToBackground() {
        moveTaskToBack(true);
    }

    public void openBikeDetails() {
        Intent intent = new Intent(this, BikeDetailsActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_anim);
    }

    @Override
    public void openSearchAddress() {
        // The search screen is told whether location is ready. Its result returns through
        // onActivityResult with searchRequestCode.
        Intent intent = new Intent(this, SearchAddressActivity.class);
        intent.putExtra(MapConstants.LOCATION_READY_EXTRA, isLocationReady());
        startActivityForResult(intent, searchRequestCode);
        overridePendingTransition(R.anim.bottom_up, R.anim.no_anim);
    }

    /**
     * Hides the sheet before opening the drawer. onDrawerOpened then hides it again and collapses
     * it.
     */
    void openDrawerMenu() {
        bottomSheetView.setVisibility(View.INVISIBLE);
        drawerLayout.openDrawer(Gravity.START);
    }

    void showMapOnly() {
        showOnly(mapView);
        viewIndex = 0;
    }

    /**
     * Passes the user and a false edit flag under fixed extra keys, adds FLAG_ACTIVITY_CLEAR_TOP,
     * and then finishes this screen so the profile screen replaces it.
     */
    public void openCompleteProfile(UserProfileResponseModel.User user) {
        Intent intent = new Intent(HomeActivity.this, CompleteProfileActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("CompleteProfileActivity.USER_ARG", user);
        intent.putExtra("USER_EDIT_PROFILE", false);
        startActivity(intent);
        finish();
    }

    protected void logout() {
        presenter.logout();
    }

    /**
     * Tries the store app's market URI first. When no activity can handle it, the
     * ActivityNotFoundException leads to the web page for the same package. markRated runs after
     * either start succeeds; if the web fallback also throws, it is not reached.
     */
    void rateApp() {
        try {
            startActivity(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.telteto.cyclearound")
                    )
            );
        } catch (ActivityNotFoundException e) {
            startActivity(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.telteto.cyclearound")
                    )
            );
        }

        RateAppHelper.instance.markRated();
    }

    /**
     * Refreshes the city, user section, stays and main items. It is called from onCreate,
     * onCitySelected and refreshHome, so the drawer follows session and city changes.
     */
    public void refreshDrawerView() {
        drawerView.updateCity();
        drawerView.updateUserSection();
        drawerView.updateStays();
        drawerView.updateMainItems();
    }

    /**
     * Shows the loading indicator and the map's route drawer, then sets booking mode to false in
     * the presenter. resetMapLoading, showNoReservationDialog and showDeviceNotConnected each hide
     * that loading again.
     */
    public void openMyBookings() {
        showLoading();
        mapView.showRouteDrawer();
        presenter.setBookingMode(false);
    }

    void refreshMap() {
        mapView.updateMapPois();
    }

    // ********************** DIALOGS ********************** //

    public void resetMapLoading() {
        // Ends loading and expands the booking drawer on the map.
        hideLoading();
        mapView.expandMyBookingDrawer();
    }

    /**
     * The dialog's single button only dismisses it. The booking drawer is hidden right after the
     * dialog is shown, not when the dialog is dismissed.
     */
    public void showNoReservationDialog() {
        hideLoading();

        DialogHelper.showDialog(this, getString(R.string.attention),
                getString(R.string.you_have_no_reservation),
                getString(R.string.close), null, (di, idx) -> di.dismiss(), null);
        mapView.hideMyBookingDrawer();
    }

    public void showDeviceNotConnected() {
        hideLoading();
        mapView.hideMyBookingDrawer();
        ErrorDialogs.showError(this, new DeviceNotConnectedException());
    }

    /**
     * Makes the same two checks as isLocationReady, but each failure also hides loading and shows
     * its own error, so callers can simply return. Location services are checked before
     * permission, so when both are missing only the services error appears.
     */
    public boolean hasLocationAndPermission() {
        if (!LocationHelper.getInstance().isLocationEnabled(getApplicationContext())) {
            hideLoading();
            showLocationServicesError(false);
            return false;
        }

        if (!LocationHelper.getInstance().hasLocationPermission(getLocationPermissionStatus())) {
            hideLoading();
            showPermissionError(false);
            return false;
        }
        return true;
    }

    // ********************** FRAGMENTS ********************** //

    void showLoadingOverlay() {
        // Each call creates and adds a new overlay and replaces the overlayView reference. The
        // overlay slides up from the bottom with a 100 ms start offset and a 500 ms duration.
        overlayView = new OverlayView(this);
        overlayView.setListener(this);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        overlayView.setLayoutParams(params);

        Animation slideUp = AnimationUtils.loadAnimation(getBaseContext(), R.anim.bottom_up);
        slideUp.setStartOffset(100);
        slideUp.setDuration(500);
        overlayView.startAnimation(slideUp);

        containerLayout.addView(overlayView);
    }

    @Override
    public void showMenuFragment() {
        // The menu is created once. If it is already attached it is refreshed rather than shown a
        // second time.
        if (menuFragment == null) {
            menuFragment = new MenuFragment();
        }
        if (!menuFragment.isAdded()) {
            menuFragment.show(this);
        } else {
            menuFragment.refresh();
        }
    }

    /**
     * Calls setCurrentPositionAsOrigin on the map first. The hub is set on every call; the
     * fragment is then shown if detached or refreshed if attached. The listener is set only when
     * the instance is created.
     */
    public void showHubFragment(GetPOIResponse.Hub hub) {
        mapView.setCurrentPositionAsOrigin();

        if (hubFragment == null) {
            hubFragment = new HubFragment();
            hubFragment.setListener(this);
        }

        hubFragment.setHub(hub);
        if (!hubFragment.isAdded()) {
            hubFragment.show(this);
        } else {
            hubFragment.refresh();
        }
    }

    @Override
    public void showPoiFragment(PoiData poi) {
        // Follows the same order as showHubFragment: the origin is updated, the POI is set on
        // every call, and the fragment is then shown or refreshed.
        mapView.setCurrentPositionAsOrigin();

        if (poiFragment == null) {
            poiFragment = new PoiFragment();
            poiFragment.setListener(this);
        }

        poiFragment.setPoi(poi);
        if (!poiFragment.isAdded()) {
            poiFragment.show(this);
        } else {
            poiFragment.refresh();
        }
    }

    @Override
    public void showTrailFragment(MapPoi poi) {
        mapView.setCurrentPositionAsOrigin();

        if (trailFragment == null) {
            trailFragment = new TrailFragment();
            trailFragment.setListener(this);
        }

        trailFragment.setPoi(poi);
        if (!trailFragment.isAdded()) {
            // The show call receives the result of hasLocationAndPermission. Opening a trail while
            // location is unavailable therefore also shows the matching error dialog.
            trailFragment.show(this, hasLocationAndPermission());
        } else {
            trailFragment.refresh();
        }
    }

    /**
     * Dismisses all drawers at once but shows the suggested trail sheet 500 ms later on the main
     * looper. The location check happens when the delayed runnable runs and may show an error at
     * that point.
     */
    @Override
    public void updateMapAfterLocation(Boolean isLoggedIn) {
        dismissAllDrawers();

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mapView.showSuggestedTrailSheet(isLoggedIn, hasLocationAndPermission());
            }
        }, 500);
    }

    @Override
    public void refreshHome() {
        // Booking mode is switched on only for a logged-in session. The drawer is then refreshed
        // and opened, and the keyboard is hidden.
        if (SessionManager.getInstance().isLoggedIn()) {
            presenter.setBookingMode(true);
        }
        refreshDrawerView();
        openDrawerMenu();
        hideKeyboard();
    }

    /**
     * Removes the overlay first and then notifies the presenter with the booking flag. Unlike
     * onOverlayDismissed, it does not open corporate booking.
     */
    @Override
    public void removeOverlay(boolean isBookingMode) {
        if (overlayView != null) {
            containerLayout.removeView(overlayView);
            presenter.onOverlayClosed(isBookingMode);
        }
    }

    /**
     * Collapses the attached hub, POI and trail fragments but keeps their instances. Detached or
     * never-created fragments are skipped.
     */
    @Override
    public void dismissFragments() {
        if (hubFragment != null && hubFragment.isAdded()) {
            hubFragment.collapse();
        }
        if (poiFragment != null && poiFragment.isAdded()) {
            poiFragment.collapse();
        }
        if (trailFragment != null && trailFragment.isAdded()) {
            trailFragment.collapse();
        }
    }

    // ********************** BOTTOM SHEET ********************** //

    @Override
    public void onHomeActionSelected(@NonNull BottomSheetTab tab) {
        // DISCOVER requires a session. Logged-out users go through logoutAndShowLogin, while
        // logged-in users with a current POI get it selected and the camera moved to it at the
        // default zoom. INSPIRE has no session check: it looks up the suggested trail by the
        // current POI's trail id, stores it, and calls updateMapAfterLocation(false). Any other
        // tab opens search.
        switch (tab) {
            case DISCOVER:
                if (!SessionManager.getInstance().isLoggedIn()) {
                    logoutAndShowLogin();
                    return;
                } else {
                    MapPoi poiItem = AppDataStore.getInstance().getCurrentPoi();
                    if (poiItem != null) {
                        // Focus POI
                        LatLng point = poiItem.getLatLng();
                        mapView.notifyPoiSelected(poiItem);
                        mapView.moveCameraTo(point, MapConstants.DEFAULT_ZOOM);
                    }
                }
                break;
            case INSPIRE:
                MapPoi poiItem = AppDataStore.getInstance().getCurrentPoi();
                if (poiItem != null) {
                    Integer routeId = poiItem.getTrailInfo().getTrailId();
                    GetPOIResponse.SuggestedTrail route = AppDataStore.getInstance().findSuggestedTrail(routeId);
                    AppDataStore.getInstance().setSuggestedTrail(route);
                    updateMapAfterLocation(false);
                }
                break;
            default:
                openSearchAddress();
                break;
        }
    }

    @Override
    public void showBottomSheetCollapsed() {
        // Sets the collapsed state and makes the sheet visible; the drawer close listener uses the
        // same pair of steps.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheetView.setVisibility(View.VISIBLE);
    }

    public void showBottomSheet() {
        // Reached from expandSheetIfCollapsed, so it runs only when the sheet was collapsed.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBottomSheet() {
        // Visibility is changed before the state, so the collapse happens while the sheet is
        // already hidden.
        bottomSheetView.setVisibility(View.INVISIBLE);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    // ********************** TRAIL FRAGMENT ********************** //

    @Override
    public void drawAllRoutes() {
        mapView.drawAllRoutes();
    }

    @Override
    public void showSelectedPoi() {
        // Reads the trail POI from the store now but shows it 500 ms later. The suggested trail
        // details are hidden and the trail fragment opens for the captured POI. Nothing is
        // scheduled when the store has no trail POI.
        MapPoi poi = AppDataStore.getInstance().getTrailPoi();
        if (poi != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // call poi click to show poi details fragment
                    mapView.hideSuggestedTrailDetails();
                    showTrailFragment(poi);
                }
            }, 500);
        }
    }

    // ********************** MAP ********************** //

    @Override
    public void onScreenClick() {
    }

    @Override
    public void resetMapState() {
        // Full reset: drawers and panels are closed, the search is cleared and POIs are redrawn.
        // It runs before CHANGE_CITY and before navigation in onRouteSelected.
        dismissAllDrawers();
        mapView.resetSearch();
        mapView.updateMapPois();
    }

    @Override
    public void hideMapOverlays() {
        // Implemented here as a route redraw on the map.
        mapView.redrawRoutes();
    }

    /**
     * Silent form of hasLocationAndPermission: it changes no loading state and shows no dialogs.
     * It is used where only the flag is needed, such as the search extra, onResume and POI
     * restore.
     */
    public boolean isLocationReady() {
        if (!LocationHelper.getInstance().isLocationEnabled(getApplicationContext())) {
            return false;
        }

        if (!LocationHelper.getInstance().hasLocationPermission(getLocationPermissionStatus())) {
            return false;
        }

        return true;
    }

    @Override
    public void requestLocationPermission() {
        // Both fine and coarse location are requested when permissionHelper reports they are not
        // held. The callback restarts through the splash screen once the request completes.
        if (!permissionHelper.hasPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            permissionHelper.requestPermissions(new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    },
                    permissions -> {
                        restartApp(permissions);
                    });
        }
    }

    @Override
    public void startTrailRouting() {
        mapView.clearRoutes();
        AppDataStore.getInstance().clearCurrentRoute();

        GetPOIResponse.SuggestedTrail route = AppDataStore.getInstance().getSuggestedTrail();
        if (route == null) {
            DialogHelper.showMessage(this, getString(R.string.warning), getString(R.string.no_routes_found_error));
            return;
        }

        // The location check comes after the trail check, so when no trail is stored only the
        // no-routes message appears.
        if (!hasLocationAndPermission()) {
            return;
        }

        showLoading();

        mapView.setCurrentPositionAsOrigin();

        // Order by itinerary index
        List<GetPOIResponse.POISuggestedTrail> orderedPoiList = AppDataStore.getInstance().orderPois(new ArrayList<>(route.getPoiList()));
        ArrayList<PoiItem> walkPoiList = new ArrayList<>();

        // add origin as first POI
        PoiItem origin = AppDataStore.getInstance().getOriginPoi();
        if (origin == null) {
            hideLoading();
            DialogHelper.showMessage(this, getString(R.string.warning), getString(R.string.no_routes_found_error));
            return;
        }
        walkPoiList.add(0, origin);

        // add all route points
        int index = 1;
        for (GetPOIResponse.POISuggestedTrail poiTrail : orderedPoiList) {
            PoiItem poi = new PoiItem();
            poi.setType(AppDataStore.PoiType.other);
            poi.setTitle(poiTrail.getTitle());
            poi.setLatLng(new LatLng(poiTrail.getLatitude(), poiTrail.getLongitude()));
            walkPoiList.add(index, poi);
            index++;
        }

        // Manage destination: the last route point
        PoiItem destination = walkPoiList.get(walkPoiList.size() - 1);
        mapView.setRouteDestinationPOI(destination);

        Point originPoint = AppDataStore.getInstance().getOriginPoi().getPoint();
        Point destinationPoint = destination.getPoint();

        // Both points are checked before the request. A null point ends the attempt with the
        // no-routes message.
        if (originPoint == null || destinationPoint == null) {
            hideLoading();
            DialogHelper.showMessage(this, getString(R.string.warning), getString(R.string.no_routes_found_error));
            return;
        }

        // check waypoints and build whole path
        List<PoiItem> waypoints;
        // Takes only the middle entries: subList(1, size - 1) skips origin and destination. For
        // size 4 that is indices 1 and 2; for size 2 or less there are none. subList is a view of
        // walkPoiList, which is not changed afterwards.
        if (walkPoiList.size() <= 2) {
            waypoints = new ArrayList<>();
        } else {
            waypoints = walkPoiList.subList(1, walkPoiList.size() - 1);
        }

        // build route
        n1.a builder = n1.q();
        // The builder receives fixed settings: route units and language from MapConstants, a fresh
        // random UUID string, and the strings "ferry", "cycling" and "congestion".
        builder.a("YOUR_MAPBOX_ACCESS_TOKEN")
                .b(false)
                .x(MapConstants.ROUTE_UNITS)
                .u(UUID.randomUUID().toString())
                .h(MapConstants.ROUTE_LANGUAGE)
                .n("ferry")
                .r("cycling")
                .c("congestion");

        // Both branches produce the order origin, waypoints, destination; the first branch simply
        // has no middle points. The size-4 example yields four points.
        if (waypoints.size() == 0) {
            List<Point> points = new ArrayList<>();
            points.add(originPoint);
            points.add(destinationPoint);
            builder.m(points);
        } else {
            // Merge all waypoints including origin and destination
            List<Point> points = new ArrayList<>();
            points.add(originPoint);
            for (int i = 0; i < waypoints.size(); i++) {
                points.add(waypoints.get(i).getPoint());
            }
            points.add(destinationPoint);
            builder.m(points);
        }

        // The built request is handed to the store's route client together with an anonymous
        // callback whose three methods follow.
        AppDataStore.getInstance().getRouteClient(this).v(builder.k(), new e.c.f.b.k.a.d_2() {
            @Override
            public void b(List<? extends d1> routes) {
                // Loading is hidden at once, and an empty list shows the no-routes message.
                // Otherwise all routes are stored, the first becomes the selected route, and the
                // full origin-plus-trail list is stored as the waypoints.
                hideLoading();

                if (routes.size() < 1) {
                    DialogHelper.showMessage(HomeActivity.this, getString(R.string.warning), getString(R.string.no_routes_found_error));
                    return;
                }

                AppDataStore.getInstance().setRoutes(new ArrayList<>(routes));
                AppDataStore.getInstance().setSelectedRoute((d1) AppDataStore.getInstance().getRoutes().get(0));
                AppDataStore.getInstance().setRouteWaypoints(walkPoiList);

                // The overview is posted at 101 ms and the details at 100 ms, so the details
                // runnable is queued to run first. startRouting instead shows the overview
                // immediately.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // set route overview content
                        mapView.showRouteOverview();
                    }
                }, 101);

                showRouteDetailsDelayed();
            }

            @Override
            public void a(Throwable throwable, n1 request) {
                // Failure handling runs 500 ms later on the main looper. A message containing the
                // exact text "No suitable edges near location - Code: 171" gives the no-routes
                // message; any other message, or a null one, gives the generic error.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        if (throwable.getMessage() != null && throwable.getMessage().contains("No suitable edges near location - Code: 171")) {
                            DialogHelper.showMessage(HomeActivity.this, HomeActivity.this.getString(R.string.warning), getString(R.string.no_routes_found_error));
                        } else {
                            DialogHelper.showMessage(HomeActivity.this, HomeActivity.this.getString(R.string.warning), getString(R.string.generic_error));
                        }
                    }
                }, 500);
            }

            @Override
            public void c(n1 request) {
            }
        });
    }

    @Override
    public void buildTrailRoute() {
        // Draws a suggested trail on the map from the trail's own points rather than the user's
        // position. The first filtered point becomes the origin and the last becomes the
        // destination, and both are written to AppDataStore. No loading is shown and no routes are
        // stored; only the first returned route goes to mapView.showRoute with the point list. It
        // returns silently when no trail is stored.
        AppDataStore.getInstance().clearCurrentRoute();

        GetPOIResponse.SuggestedTrail route = AppDataStore.getInstance().getSuggestedTrail();
        if (route == null) {
            return;
        }

        // Uses filterPois, where startTrailRouting uses orderPois, and again works on a copy of
        // the trail's list.
        List<GetPOIResponse.POISuggestedTrail> orderedPoiList = AppDataStore.getInstance().filterPois(new ArrayList<>(route.getPoiList()));
        ArrayList<PoiItem> walkPoiList = new ArrayList<>();

        // add all route points
        int index = 0;
        for (GetPOIResponse.POISuggestedTrail poiTrail : orderedPoiList) {
            PoiItem poi = new PoiItem();
            poi.setType(AppDataStore.PoiType.other);
            poi.setTitle(poiTrail.getTitle());
            poi.setLatLng(new LatLng(poiTrail.getLatitude(), poiTrail.getLongitude()));
            walkPoiList.add(index, poi);
            index++;
        }

        // Origin and destination are the first and last route points
        PoiItem originPoi = walkPoiList.get(0);
        Point originPoint = originPoi.getPoint();
        AppDataStore.getInstance().setOriginPoi(originPoi);

        PoiItem destinationPoi = walkPoiList.get(walkPoiList.size() - 1);
        Point destinationPoint = destinationPoi.getPoint();
        AppDataStore.getInstance().setDestinationPoi(destinationPoi);

        // check waypoints and build whole path
        List<PoiItem> waypoints;
        // Example: five points give waypoints at indices 1 to 3; two or fewer give none.
        if (walkPoiList.size() <= 2) {
            waypoints = new ArrayList<>();
        } else {
            waypoints = walkPoiList.subList(1, walkPoiList.size() - 1);
        }

        // build route
        n1.a builder = n1.q();
        builder.a("YOUR_MAPBOX_ACCESS_TOKEN")
                .b(false)
                .x(MapConstants.ROUTE_UNITS)
                .u(UUID.randomUUID().toString())
                .h(MapConstants.ROUTE_LANGUAGE)
                .n("ferry")
                .r("cycling")
                .c("congestion");

        if (waypoints.size() == 0) {
            List<Point> points = new ArrayList<>();
            points.add(originPoint);
            points.add(destinationPoint);
            builder.m(points);
        } else {
            // Merge all waypoints including origin and destination
            List<Point> points = new ArrayList<>();
            points.add(originPoint);
            for (int i = 0; i < waypoints.size(); i++) {
                points.add(waypoints.get(i).getPoint());
            }
            points.add(destinationPoint);
            builder.m(points);
        }

        AppDataStore.getInstance().getRouteClient(this).v(builder.k(), new e.c.f.b.k.a.d_2() {
            @Override
            public void b(List<? extends d1> routes) {
                // An empty list is ignored and no message is shown.
                if (!routes.isEmpty()) {
                    mapView.showRoute(routes.get(0), walkPoiList);
                }
            }

            @Override
            public void a(Throwable throwable, n1 request) {
                // Uses the same delayed failure handling as startTrailRouting: the no-edges text
                // gives the no-routes message and anything else gives the generic error.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        if (throwable.getMessage() != null && throwable.getMessage().contains("No suitable edges near location - Code: 171")) {
                            DialogHelper.showMessage(HomeActivity.this, HomeActivity.this.getString(R.string.warning), getString(R.string.no_routes_found_error));
                        } else {
                            DialogHelper.showMessage(HomeActivity.this, HomeActivity.this.getString(R.string.warning), getString(R.string.generic_error));
                        }
                    }
                }, 500);
            }

            @Override
            public void c(n1 request) {
            }
        });
    }

    @Override
    public void startRouting() {
        // Routes straight from the stored origin to the stored destination with no waypoints.
        // Loading is shown and drawers are dismissed before any check.
        showLoading();
        dismissAllDrawers();
        AppDataStore.getInstance().clearCurrentRoute();

        // if routing is blocked, location must be available
        if (AppDataStore.getInstance().isRoutingBlocked() && !hasLocationAndPermission()) {
            return;
        }

        // set origin to be user position
        if (AppDataStore.getInstance().getOriginPoi() == null) {
            mapView.setCurrentPositionAsOrigin();
        }

        // Checked again after the fallback. A missing origin or destination ends with loading
        // hidden and the no-routes message.
        if (AppDataStore.getInstance().getOriginPoi() == null || AppDataStore.getInstance().getDestinationPoi() == null) {
            hideLoading();
            DialogHelper.showMessage(this, getString(R.string.warning), getString(R.string.no_routes_found_error));
            return;
        }

        // build waypoints
        ArrayList<PoiItem> walkPoiList = new ArrayList<>();
        // The stored waypoint list here is exactly the origin and the destination.
        walkPoiList.add(AppDataStore.getInstance().getOriginPoi());
        walkPoiList.add(AppDataStore.getInstance().getDestinationPoi());

        Point originPoint = AppDataStore.getInstance().getOriginPoi().getPoint();
        Point destinationPoint = AppDataStore.getInstance().getDestinationPoi().getPoint();

        List<Point> points = new ArrayList<>();
        points.add(originPoint);
        points.add(destinationPoint);

        n1.a builder = n1.q();
        // Unlike the trail flows, this builder receives the points directly, passes true to b and
        // also calls l(true).
        builder.a("YOUR_MAPBOX_ACCESS_TOKEN")
                .m(points)
                .b(true)
                .x(MapConstants.ROUTE_UNITS)
                .l(true)
                .u(UUID.randomUUID().toString())
                .h(MapConstants.ROUTE_LANGUAGE)
                .n("ferry")
                .r("cycling")
                .c("congestion");

        AppDataStore.getInstance().getRouteClient(this).v(builder.k(), new e.c.f.b.k.a.d_2() {
            @Override
            public void b(List<? extends d1> routes) {
                hideLoading();

                // An empty list also clears the stored route and the map's search text.
                if (routes.size() < 1) {
                    DialogHelper.showMessage(HomeActivity.this, getString(R.string.warning), getString(R.string.no_routes_found_error));
                    AppDataStore.getInstance().setRoute(null);
                    mapView.clearSearchText();
                    return;
                }

                AppDataStore.getInstance().setRoutes(new ArrayList<>(routes));
                AppDataStore.getInstance().setSelectedRoute((d1) AppDataStore.getInstance().getRoutes().get(0));
                AppDataStore.getInstance().setRouteWaypoints(walkPoiList);

                // The overview is shown immediately and the details follow 100 ms later.
                mapView.showRouteOverview();
                showRouteDetailsDelayed();
            }

            @Override
            public void a(Throwable throwable, n1 request) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // Only the no-edges failure clears the route and the search text; other
                        // failures keep them and show the generic error.
                        if (throwable.getMessage() != null && throwable.getMessage().contains("No suitable edges near location - Code: 171")) {
                            DialogHelper.showMessage(HomeActivity.this, HomeActivity.this.getString(R.string.warning), getString(R.string.no_routes_found_error));
                            AppDataStore.getInstance().setRoute(null);
                            mapView.clearSearchText();
                        } else {
                            DialogHelper.showMessage(HomeActivity.this, HomeActivity.this.getString(R.string.warning), getString(R.string.generic_error));
                        }
                    }
                }, 500);
            }

            @Override
            public void c(n1 request) {
                // In this flow c also hides loading; in the two trail flows it does nothing.
                hideLoading();
            }
        });
    }

    // ********************** DRAWER CONTENT ********************** //

    @Override
    public void onSheetHidden() {
        // The hidden, collapse-request and click callbacks from the sheet all expand it, but only
        // when it is collapsed.
        expandSheetIfCollapsed();
    }

    @Override
    public void onSheetCollapseRequested() {
        expandSheetIfCollapsed();
    }

    @Override
    public void onSheetClicked() {
        expandSheetIfCollapsed();
    }

    @Override
    public void onAction(HomeDrawerView.Action action) {
        // The drawer is closed first for every action. Its close animation ends after the switch
        // has run, so flags set below are already in place when onDrawerClosed fires.
        closeDrawer();

        switch (action) {
            case EDIT_PROFILE:
                presenter.openEditProfile();
                break;
            case LOGOUT:
                logout();
                break;
            case LOGIN:
                presenter.openLogin();
                break;
            case MY_BOOKING:
                // keep the bottom sheet hidden when the drawer closes
                skipSheetReset = true;
                // All drawers are dismissed before the booking drawer opens, so no hub, POI or
                // trail fragment stays above it.
                dismissAllDrawers();
                openMyBookings();
                break;
            case BIKE_DETAILS:
                openBikeDetails();
                break;
            case RATE_APP:
                rateApp();
                break;
            case FAQ:
                openFaq();
                break;
            case CHANGE_CITY:
                // resetMapState also dismisses and clears changeCityFragment, so the null check
                // below always passes and a new fragment with this listener is created and shown
                // each time.
                resetMapState();
                if (changeCityFragment == null) {
                    changeCityFragment = new ChangeCityFragment();
                    changeCityFragment.setListener(this);
                }
                if (!changeCityFragment.isAdded()) {
                    changeCityFragment.show(this);
                }
                break;
            case CORPORATE_BOOKING:
                openCorporateBooking();
                break;
            case GO_TO_MAP:
                showMapOnly();
                break;
        }
    }

    @Override
    public void onCitySelected(GetPOIResponse.City city) {
        // Stores the city, refreshes the drawer, then reads the city back from the store to set
        // the camera centre before zooming to it.
        dismissAllDrawers();
        AppDataStore.getInstance().setCity(city);
        refreshDrawerView();
        LatLng center = new LatLng(AppDataStore.getInstance().getCity().getLatitude(), AppDataStore.getInstance().getCity().getLongitude());
        AppDataStore.getInstance().setCameraCenter(center);
        mapView.zoomToCity();
    }

    @Override
    public void onStaySelected(HotelModel hotel) {
        closeDrawer();
        showMapOnly();
        // The hotel id is used as a hub id. On a match the camera centre moves to the hub, the map
        // zooms and the hub details open 300 ms later. With no match, only the drawer closes and
        // the map is shown.
        GetPOIResponse.Hub hub = AppDataStore.getInstance().findHubById(hotel.getHotelId());
        if (hub != null) {
            AppDataStore.getInstance().setCameraCenter(new LatLng(hub.getLatitude(), hub.getLongitude()));
            mapView.zoomToEngagedRoute();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    showHubFragment(hub);
                }
            }, 300);
        }
    }

    // ********************** MAP CONTENT ********************** //

    @Override
    public void onHubSelected(GetPOIResponse.Hub hub) {
        showHubFragment(hub);
    }

    @Override
    public void onRouteSelected(d1 route) {
        // Resets map state, then starts navigation, which reads its route from
        // AppDataStore.getNavigationRoute() and not from the route argument.
        resetMapState();
        startNavigation();
    }

    @Override
    public void logoutAndShowLogin() {
        // Dismisses all drawers and asks the presenter to open login; this method itself makes no
        // logout call.
        dismissAllDrawers();
        presenter.openLogin();
    }

    @Override
    public void onOverlayDismissed(boolean isBookingMode) {
        // Notifies the presenter before removing the overlay, then opens corporate booking.
        if (overlayView != null) {
            presenter.onOverlayClosed(isBookingMode);
            containerLayout.removeView(overlayView);
            openCorporateBooking();
        }
    }

    // ********************** LIFECYCLE ********************** //

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any return from the search screen, including a cancelled one, restores the selected POI;
        // resultCode and data are not inspected.
        if (requestCode == searchRequestCode) {
            restoreSelectedPoi();
        }
    }

    @Override
    public void onBackPressed() {

        // Back is handled in this order: handleBackPress returning true stops here; otherwise the
        // keyboard is hidden, an open drawer is closed, active fragments or panels are dismissed,
        // and finally the task moves to the back. This method never finishes the activity.
        if (handleBackPress()) {
            return;
        }

        hideKeyboard();

        // Override back click in case of drawer opened
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            closeDrawer();
            return;
        }

        if (hasActiveFragments()) {
            dismissAllDrawers();
            return;
        }

        moveToBackground();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // initViews must run before initMapView, because initMapView uses the drawer and map views
        // that initViews looks up.
        initState();
        initViews();
        initMapView(savedInstanceState);
        refreshDrawerView();

        // Only fine location is checked here. When it is denied, the splash screen starts and this
        // activity finishes. finish() does not end onCreate, so the presenter is still attached
        // and started below.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            // No permission
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            finish();
        } else {
            initLocation();
        }

        presenter.attach(this);

        // The profile-completed extra takes precedence over the cancel extra when both are true.
        // With neither set, the presenter is only started.
        boolean isProfileCompleteKey = getIntent().getBooleanExtra("PROFILE_COMPLETED_KEY", false);
        boolean isCancelProfileCompleteKey = getIntent().getBooleanExtra("CANCEL_PROFILE_COMPLETED_KEY", false);

        if (isProfileCompleteKey) {
            presenter.onProfileCompleted();
        } else if (isCancelProfileCompleteKey) {
            presenter.onProfileCanceled();
        }

        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(logTag, "onDestroy");
        mapView.destroyMap();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onPause() {
        Log.d(logTag, "onPause");
        super.onPause();
        mapView.pauseMap();
    }

    @Override
    protected void onResume() {
        Log.d(logTag, "onResume");
        super.onResume();

        // Location readiness is checked again on every resume, so a permission or setting changed
        // while away reaches the map's position display. An attached menu refreshes, and any
        // leftover loading indicator is hidden.
        if (mapView != null) {
            mapView.resumeMap();
            mapView.setCurrentPositionEnabled(isLocationReady());
        }

        if (menuFragment != null && menuFragment.isAdded()) {
            menuFragment.refreshOnResume();
        }

        hideLoading();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Map state goes into the same bundle that onCreate later passes to initMapView.
        mapView.saveMapState(outState);
    }

    @Override
    protected void onStart() {
        Log.d(logTag, "onStart");
        super.onStart();
        // The map's start, resume, pause, stop, save and destroy calls are forwarded from the
        // matching activity callbacks so the map view follows this screen's lifecycle.
        mapView.startMap();
    }

    @Override
    protected void onStop() {
        Log.d(logTag, "onStop");
        super.onStop();
        mapView.stopMap();
    }

    @Override
    protected void releaseResources() {
        // Release helper classes
        if (permissionHelper != null) {
            permissionHelper.release();
        }

        // The presenter is detached and the field cleared, so the presenter field is null from
        // here on.
        presenter.detach();
        presenter = null;
    }
}
