/*
 * Handles the primary button of an error bottom sheet. It closes the dialog, opens the app's store
 * listing when an action is given, and then finishes the activity.
 */
package com.telteto.cyclearound.utils.bottomsheet

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.telteto.cyclearound.screen.MainActivity
import feedback.ErrorAction

class ErrorBottomSheetPrimaryAction(
    private val action: ErrorAction?,
    private val activity: MainActivity
) : (BottomSheetDialog) -> Unit {

    override fun invoke(dialog: BottomSheetDialog) {
        dialog.dismiss()
        // When action is null, no store page opens and the handler only dismisses and finishes.
        action?.let {
            // The market: scheme needs a store app to resolve it. Without one, startActivity
            // throws ActivityNotFoundException and the catch below retries with a web URL.
            try {
                it.activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=${it.activity.packageName}")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                // No store app installed: open the store page in a browser instead
                it.activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=${it.activity.packageName}")
                    )
                )
            }
        }
        // Runs after the let block, so the activity finishes whether or not a store page was
        // opened.
        activity.finish()

    }
}
