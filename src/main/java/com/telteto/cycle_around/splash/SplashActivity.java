/*
 * Runs the launch screen. It first checks whether the device is rooted; if it is, only a warning
 * is shown, and closing the warning ends the activity. Otherwise the splash presenter is started
 * on the first onPostResume, and it calls back with update prompts or an info message. Info codes
 * that have already been seen are skipped using a value kept in SharedPreferences. Next the screen
 * makes sure location permissions are granted and location is enabled, then requests one position.
 * When that position arrives it opens the main screen through SplashNavigator. A StartMode field
 * records why the screen is resuming, so that returning from the app settings screen runs the
 * permission check again.
 */
package com.telteto.cycle_around.splash;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.Nullable;

import com.telteto.cycle_around.commons.ui.DialogHelper;
import com.telteto.cycle_around.home.HomeActivity;
import com.telteto.cycle_around.utils.location.LocationHelper;
import com.telteto.cyclearound.R;
import com.scottyab.rootbeer.RootBeer;

import app.common.core.splash.SplashView;
import app.common.core.splash.SplashPresenter;
import app.common.core.ui.permission.PermissionHelper;

import java.util.Set;

import javax.inject.Inject;

public class SplashActivity extends BaseSplashActivity implements
        SplashView,
        LocationHelper.LocationCallback {

    private String logTag = "SplashActivity";
    /**
     * Two seconds, used as the delay before showing the loading indicator and before navigating on
     * to the next screen.
     */
    private final int splashDelayMillis = 2 * 1000;
    @Inject
    SplashPresenter presenter;
    @Inject
    SplashNavigator navigator;

    /**
     * Tells onPostResume why the screen is resuming. Returning from settings re-checks
     * permissions. Returning from the permission prompt does nothing here, because
     * onPermissionsResult handles that case.
     */
    private StartMode resumeState;
    /**
     * Holds the presenter start until the first onPostResume. It stays null on a rooted device, so
     * the presenter is never started there.
     */
    private Runnable pendingTask;

    @Override
    protected void releasePresenter() {
        presenter.detachView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        presenter.attachView(this);

        resumeState = StartMode.first_start;

        RootBeer rootBeer = new RootBeer(this);
        if (rootBeer.isRooted()) {
            DialogHelper.showChoiceDialog(this, getString(R.string.warning), getString(R.string.root_detected), getString(R.string.ok),
                    null,
                    this::onRootDialogDismissed, null);
        } else {
            new Handler().postDelayed(this::showLoading, splashDelayMillis);
            // Only stored here, so presenter.start() runs once the activity has reached
            // onPostResume.
            pendingTask = this::startPresenterTask;
        }
    }

    private void startPresenterTask() {
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pendingTask = null;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        switch (resumeState) {
            case first_start:
                // The null check and the reset below make the presenter start only once, even if
                // the activity resumes again while still in first_start mode.
                if (pendingTask != null) {
                    new Handler().postDelayed(this::showLoading, splashDelayMillis);
                    pendingTask.run();
                    pendingTask = null;
                }
                break;
            case resume_from_go_to_settings:
                checkLocationPermissions();
                break;
            case resume_from_request_location_permission:
                break;
        }
    }

    @Override
    public void onInfoMessage(int infoRequestCode, @Nullable String infoMessage) {
        // A code of -1 skips the message and goes straight to the permission check.
        if (infoRequestCode == -1) {
            proceedAfterPermissionCheck();
        } else {
            SharedPreferences pref = getContext().getSharedPreferences("PREFERENCE", MODE_PRIVATE);
            int codeInfo = pref.getInt("MESSAGE_CODE", 0);

            // The message is shown only once per code
            if (codeInfo < infoRequestCode) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("MESSAGE_CODE", infoRequestCode).apply();
                showInfoDialog(infoMessage);
            } else {
                proceedAfterPermissionCheck();
            }
        }
    }

    /**
     * Creates the permission helper on the first pass, with checkLocationPermissions as its
     * callback. Once the helper exists, it checks permissions directly.
     */
    private void proceedAfterPermissionCheck() {
        if (permissionHelper == null) {
            initPermissionHelper();
        } else {
            checkLocationPermissions();
        }
    }

    @Override
    public void showForcedUpdate(int titleId) {
        DialogHelper.showChoiceDialog(this, getString(R.string.warning), getString(titleId), getString(R.string.close),
                getString(R.string.update),
                this::onUpdateDeclined, this::onUpdateAccepted);
    }

    private void onUpdateDeclined(DialogInterface dialog, int which) {
        closeApp();
    }

    // Update button: go to store
    private void onUpdateAccepted(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent goToStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.download_app_link)));
        startActivity(goToStoreIntent);
        closeApp();
    }

    public void showInfoDialog(String message) {
        DialogHelper.showConfirmDialog(this, getString(R.string.info), message,
                (dialog, which) -> this.onInfoDialogConfirmed(dialog, which));
    }

    private void onInfoDialogConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        proceedAfterPermissionCheck();
    }

    public void openMainScreen() {
        navigator.openMain(this);
    }

    public void initPermissionHelper() {
        createPermissionHelper();
    }

    public void requestLocationUpdate() {
        LocationHelper.getInstance().requestLocation(this, getContext());
    }

    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void checkLocationPermissions() {
        // With both permissions granted, the flow either asks the user to turn location on or
        // requests a position. onLocationReceived then continues to the main screen.
        if (permissionHelper.hasPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (!LocationHelper.getInstance().isLocationEnabled(getApplicationContext())) {
                showLocationDisabledDialog(true);
            } else {
                requestLocationUpdate();
            }
        } else {
            // Set before the request so that the resume which follows the permission prompt is
            // ignored by onPostResume.
            resumeState = StartMode.resume_from_request_location_permission;
            permissionHelper.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    this::onPermissionsResult);
        }
    }

    /**
     * An empty set means every requested permission was granted.
     */
    private void onPermissionsResult(Set<String> userInfoPermissionsNotGranted) {
        if (userInfoPermissionsNotGranted.isEmpty()) {
            requestLocationUpdate();
        } else {
            hideLoading();
            showPermissionDeniedDialog(true);
        }
    }

    @Override
    public void createPermissionHelper() {
        permissionHelper = PermissionHelper.create(this, this::checkLocationPermissions);
    }

    @Override
    public void showOptionalUpdate(int infoRequestCode, int codeInfo, String infoMessage) {
        // infoRequestCode is used as the string resource for the dialog text. The OK button passes
        // codeInfo and infoMessage on to onInfoMessage. The update button opens the store link and
        // closes the app.
        DialogHelper.showChoiceDialog(this, getString(R.string.attention), getString(infoRequestCode), getString(R.string.ok),
                getString(R.string.update),
                (dialog, which) -> {
                    dialog.dismiss();
                    onInfoMessage(codeInfo, infoMessage);
                }, (dialog, which) -> {
                    dialog.dismiss();
                    Intent goToStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.download_app_link)));
                    startActivity(goToStoreIntent);
                    closeApp();
                });
    }

    private void onRootDialogDismissed(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    /**
     * Waits delayMillis, then starts the target, hides the loading indicator and finishes this
     * activity, so the splash screen is not kept behind the new screen.
     */
    private void startActivityDelayed(Intent intent, long delayMillis) {
        new Handler().postDelayed(() -> startAndFinish(intent), delayMillis);
    }

    private void startAndFinish(Intent intent) {
        startActivity(intent);
        hideLoading();
        finish();
    }

    void navigateToHome() {
        startActivityDelayed(new Intent(this, HomeActivity.class), splashDelayMillis);
    }

    void navigateToTutorial() {
        startActivityDelayed(new Intent(this, SplashTutorialActivity.class), splashDelayMillis);
    }

    @Override
    public void onLocationReceived(Location location) {
        Log.d(logTag, "onUserLocationGet");
        // Stops updates after the first fix, so only one position is handled before the main
        // screen opens.
        LocationHelper.getInstance().stopLocationUpdates();
        openMainScreen();
    }

    @Override
    public void openAppSettings() {
        // Recorded before leaving, so onPostResume re-checks permissions when the user comes back
        // from the settings screen.
        resumeState = StartMode.resume_from_go_to_settings;
        super.openAppSettings();
    }

    // Step the screen resumes from
    private enum StartMode {
        first_start,
        resume_from_go_to_settings,
        resume_from_request_location_permission
    }
}
