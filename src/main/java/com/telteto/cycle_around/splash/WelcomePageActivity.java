/*
 * Shows the welcome screen and decides how the user enters the map. When AppDataStore already
 * holds a selected city, the screen greets that city and offers to go straight in. Without a
 * selected city, the main button starts a location flow instead. The city picker sheet lets the
 * user pick a city, which is stored before HomeActivity opens. The location flow checks
 * permissions, reuses or requests the user position, clears the selected city and centres the map
 * on the user. Both paths end in openHomeActivity, which sets the map centre from the selected
 * city when one is stored, then opens HomeActivity and finishes this screen.
 */
package com.telteto.cycle_around.splash;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.telteto.cycle_around.commons.ui.DialogHelper;
import com.telteto.cycle_around.commons.ui.PTextView;
import com.telteto.cycle_around.home.HomeActivity;
import com.telteto.cycle_around.map.ui.drawer.CityPickerSheet;
import com.telteto.cycle_around.network.models.response.GetPOIResponse;
import com.telteto.cycle_around.utils.location.LocationHelper;
import com.telteto.cyclearound.R;
import com.squareup.picasso.Picasso;

import app.common.core.ui.BaseActivity;
import app.common.core.data.store.AppDataStore;
import app.common.core.data.listener.CityPickerCallback;

import java.util.ArrayList;
import java.util.Set;

public class WelcomePageActivity extends BaseActivity implements View.OnClickListener,
        CityPickerCallback,
        LocationHelper.LocationCallback {

    public final String logTag = "WelcomePageActivity";

    View backgroundView;

    ImageView backgroundImage;

    PTextView cityNameView;

    Button takeMeInButton;

    Button chooseCityButton;

    private CityPickerSheet cityPickerSheet;

    @Override
    protected void releasePresenter() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_page);

        bindViews();

        setClickListeners();

        // Must run after setClickListeners, because without a selected city it replaces the
        // take-me-in listener with onExploreClicked.
        bindCityDetails();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any location request still running and hides the loader, in case the screen closes
        // while waiting for a position.
        cityPickerSheet.onDestroy();
        LocationHelper.getInstance().stopLocationUpdates();
        hideLoading();
    }

    private void bindCityDetails() {
        GetPOIResponse.City city = AppDataStore.getInstance().getSelectedCity();
        ArrayList<GetPOIResponse.City> cities = AppDataStore.getInstance().getCities();
        if (city != null) {
            cityNameView.setText(getString(R.string.welcome_to_city, city.getName()));
            String imageUrl = city.getImageUrl();
            // An empty image URL leaves the background view hidden.
            if (!imageUrl.isEmpty()) {
                Picasso.get().load(imageUrl).into(backgroundImage);
                backgroundView.setVisibility(View.VISIBLE);
            }
            takeMeInButton.setVisibility(View.VISIBLE);
            // With a single city there is nothing else to choose, so the picker button is hidden.
            if (cities.size() == 1) {
                chooseCityButton.setVisibility(View.GONE);
            }
        } else {
            takeMeInButton.setText(R.string.explore_your_current_position);
            takeMeInButton.setOnClickListener(this::onExploreClicked);
            // With no cities the picker would have nothing to show, so only the explore button
            // stays visible.
            if (cities.isEmpty()) {
                takeMeInButton.setVisibility(View.VISIBLE);
                chooseCityButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Entry point of the explore flow; it only creates the permission helper.
     */
    private void startLocationFlow() {
        createPermissionHelper();
    }

    private void checkLocationAndProceed() {
        // A stored location avoids a new request. Otherwise the loader stays on until
        // onLocationReceived hides it.
        if (AppDataStore.getInstance().getUserLocation() != null) {
            useCurrentLocation();
        } else {
            showLoading();
            LocationHelper.getInstance().requestLocation(this, getApplicationContext());
        }
    }

    @Override
    public void onLocationReceived(Location location) {
        hideLoading();
        LocationHelper.getInstance().stopLocationUpdates();
        // useCurrentLocation reads the position stored in AppDataStore, not the location argument.
        // If the store is still empty, an alert is shown instead of opening the map.
        useCurrentLocation();
    }

    public void setClickListeners() {
        takeMeInButton.setOnClickListener(this);
        chooseCityButton.setOnClickListener(this);
    }

    public void bindViews() {
        backgroundView = findViewById(R.id.wp_bg_view);
        backgroundImage = (ImageView) findViewById(R.id.wp_image_bg);
        cityNameView = (PTextView) findViewById(R.id.wp_city_name);
        takeMeInButton = (Button) findViewById(R.id.wp_take_me_in_button);
        chooseCityButton = (Button) findViewById(R.id.wp_choose_city_button);
        cityPickerSheet = new CityPickerSheet();
        cityPickerSheet.setCallback(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wp_take_me_in_button:
                openHomeActivity();
                break;
            case R.id.wp_choose_city_button:
                // The isAdded check and the disabled button keep the sheet from being shown twice.
                // onPickerDismissed enables the button again.
                if (!cityPickerSheet.isAdded()) {
                    chooseCityButton.setEnabled(false);
                    cityPickerSheet.showSheet(this);
                }
                break;
        }
    }

    @Override
    public void onPickerDismissed() {
        chooseCityButton.setEnabled(true);
    }

    @Override
    public void onCitySelected(GetPOIResponse.City city) {
        cityPickerSheet.closeSheet();
        // Stored before openHomeActivity so that the map is centred on this city.
        AppDataStore.getInstance().setSelectedCity(city);
        openHomeActivity();
    }

    private void openHomeActivity() {
        showLoading();
        // Without a selected city, the map centre keeps whatever was set earlier, such as the user
        // position set by useCurrentLocation.
        if (AppDataStore.getInstance().getSelectedCity() != null) {
            com.mapbox.mapboxsdk.geometry.LatLng coordinates =
                    new LatLng(AppDataStore.getInstance().getSelectedCity().getLatitude(), AppDataStore.getInstance().getSelectedCity().getLongitude());
            AppDataStore.getInstance().setMapCenter(coordinates);
        }
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    private void useCurrentLocation() {
        if (AppDataStore.getInstance().getUserLocation() != null) {
            cityPickerSheet.closeSheet();
            // Clearing the city makes openHomeActivity keep the user position as the map centre
            // instead of replacing it with city coordinates.
            AppDataStore.getInstance().setSelectedCity(null);
            LatLng latLngLocation = new LatLng(AppDataStore.getInstance().getUserLocation().getLatitude(),
                    AppDataStore.getInstance().getUserLocation().getLongitude());
            AppDataStore.getInstance().setMapCenter(latLngLocation);
            openHomeActivity();
        } else {
            DialogHelper.showAlertDialog(this, getString(R.string.attention), getString(R.string.message_cannot_find_user_location));
        }
    }

    @Override
    public void checkLocationPermissions() {
        // Once both permissions are granted and location is on, this goes to
        // checkLocationAndProceed, which can reuse a stored position instead of always requesting
        // a new one.
        if (permissionHelper.hasPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (!LocationHelper.getInstance().isLocationEnabled(getApplicationContext())) {
                showLocationDisabledDialog(true);
            } else {
                checkLocationAndProceed();
            }
        } else {
            permissionHelper.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    this::onLocationPermissionsResult);
        }
    }

    private void onLocationPermissionsResult(Set<String> userInfoPermissionsNotGranted) {
        // An empty set means both location permissions were granted.
        if (userInfoPermissionsNotGranted.isEmpty()) {
            checkLocationAndProceed();
        } else {
            hideLoading();
            showPermissionDeniedDialog(true);
        }
    }

    private void onExploreClicked(View v) {
        startLocationFlow();
    }
}
