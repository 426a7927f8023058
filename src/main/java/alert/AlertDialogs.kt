package alert

import android.app.Activity
import dialogs.DialogButton
import dialogs.showBottomSheetDialog

/**
 * Asks for a choice: [buttonFull] is the main action, [buttonGhost] the secondary one.
 */
fun showAlertDialog(
    activity: Activity,
    title: String,
    body: String,
    buttonFull: DialogButton,
    buttonGhost: DialogButton,
) {
    activity.showBottomSheetDialog(title = title, message = body, onConfirm = buttonFull, onDismiss = buttonGhost)
}
