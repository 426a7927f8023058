package com.telteto.cyclearound.utils.extension

import android.app.Activity
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * Shows a short message over the screen; the one helper for the screens' messages.
 */
fun Fragment.showToast(@StringRes resourceId: Int) =
    Toast.makeText(requireContext(), resourceId, Toast.LENGTH_SHORT).show()

fun Activity.showToast(message: String, duration: Int) = Toast.makeText(this, message, duration).show()
