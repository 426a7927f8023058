/*
 * Each constant bundles the image, title, description and button labels that one permission screen
 * needs. The screen receives a constant through its Serializable navigation argument and reads the
 * resources from it. Every constant here passes a secondary button, although the nullable type
 * allows a case with none.
 */
package com.telteto.cyclearound.screen.permission

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.telteto.cyclearound.R

/**
 * Why the permission screen is shown: the image, texts and buttons of each case.
 */
enum class PermissionRequestType(
    @DrawableRes val imageRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
    @StringRes val primaryButtonRes: Int,
    @StringRes val secondaryButtonRes: Int?
) {
    /**
     * The first location request asks the system dialog for the permission directly.
     */
    LOCATION_PERMISSION_MAP_STARTING(
        R.drawable.ic_location, R.string.permission_location_title, R.string.permission_user_location,
        R.string.permission_allow, R.string.not_now
    ),
    /**
     * The fine-location variant keeps the same description but sends the user to the app settings.
     */
    FINE_LOCATION_PERMISSION_MAP_STARTING(
        R.drawable.ic_location, R.string.permission_fine_location_title, R.string.permission_user_location,
        R.string.go_to_settings, R.string.not_now
    ),
    /**
     * Report-problem cases share one description and differ only in the primary button.
     */
    LOCATION_PERMISSION_REPORT_PROBLEM(
        R.drawable.ic_location, R.string.permission_location_title,
        R.string.to_change_your_assigned_ebike_you_need_to_share_your_location, R.string.permission_allow, R.string.not_now
    ),
    /**
     * Like the map-starting pair, the fine variant swaps "allow" for "go to settings".
     */
    FINE_LOCATION_PERMISSION_REPORT_PROBLEM(
        R.drawable.ic_location, R.string.permission_fine_location_title,
        R.string.to_change_your_assigned_ebike_you_need_to_share_your_location, R.string.go_to_settings, R.string.not_now
    ),
    /**
     * The Bluetooth permission case uses the lock image, not the location pin.
     */
    BLUETOOTH_PERMISSION_CONNECTING_TO_BIKE(
        R.drawable.ic_lock, R.string.permission_bluetooth_title, R.string.permission_bluetooth_description,
        R.string.permission_allow, R.string.not_now
    ),
    /**
     * The disabled cases ask to switch a service on ("turn on") rather than grant a permission.
     */
    BLUETOOTH_DISABLED_CONNECTING_TO_BIKE(
        R.drawable.ic_lock, R.string.bluetooth_disabled_title, R.string.bluetooth_disabled_description,
        R.string.turn_on, R.string.not_now
    ),
    /**
     * This is the same pattern as the Bluetooth case above, applied to the location service.
     */
    LOCATION_DISABLED_CONNECTING_TO_BIKE(
        R.drawable.ic_location, R.string.location_disabled_title, R.string.location_disabled_description,
        R.string.turn_on, R.string.not_now
    )
}
