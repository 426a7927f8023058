package com.telteto.cyclearound.utils.bottomsheet

import com.telteto.cyclearound.R
import com.telteto.cyclearound.screen.MainActivity
import feedback.ErrorAction
import feedback.primaryAction

object UpdateAppBottomSheet {

    /**
     * Shows a bottom sheet telling the user that a new version is available,
     * with a single button to update the app.
     */
    fun show(activity: MainActivity, subtitle: String?, errorAction: ErrorAction?) {
        // This reuses the shared error sheet with one button. errorAction may be null and is
        // passed unchanged to primaryAction to build that button's action.
        showErrorBottomSheet(
            context = activity,
            title = activity.getString(R.string.theres_news),
            subtitle = subtitle,
            button = ErrorActionButton(
                text = activity.getString(R.string.update_app),
                errorAction = errorAction.primaryAction(activity)
            )
        )
    }
}
