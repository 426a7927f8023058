/*
 * Chooses permissions by API level: coarse location through API 28, fine location through API 30,
 * and BLUETOOTH_SCAN plus BLUETOOTH_CONNECT from API 31.
 */
package app.permission

import android.Manifest
import android.content.Context
import android.os.Build

class ScanPermissions(val context: Context) {
    val permissions = when {
        Build.VERSION.SDK_INT <= Build.VERSION_CODES.P -> listOf(Manifest.permission.ACCESS_COARSE_LOCATION)
        Build.VERSION.SDK_INT <= Build.VERSION_CODES.R -> listOf(Manifest.permission.ACCESS_FINE_LOCATION)
        else -> listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    }
}
