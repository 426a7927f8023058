package com.telteto.cyclearound.screen.permission

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The permission screen's argument, read under the key `ToPermissionRequest` writes.
 */
data class PermissionRequestFragmentArgs(val type: PermissionRequestType) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle) = PermissionRequestFragmentArgs(bundle.getSerializable("type") as PermissionRequestType)
    }
}
