package feedback

import android.app.Activity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.telteto.cyclearound.screen.MainActivity
import com.telteto.cyclearound.utils.bottomsheet.ErrorBottomSheetPrimaryAction

/**
 * What an error sheet's button does for the [activity] it was built with (the app's store page).
 * MainActivity gets one injected and passes it to the update sheet.
 */
class ErrorAction(val activity: Activity)

/**
 * The primary button action of the error sheet: dismiss, open the store page when there is an
 * action, then close [activity].
 */
fun ErrorAction?.primaryAction(activity: MainActivity): (BottomSheetDialog) -> Unit =
    ErrorBottomSheetPrimaryAction(this, activity)
