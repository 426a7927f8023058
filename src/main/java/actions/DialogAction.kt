package actions

import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A labelled button of a bottom sheet dialog; [onClick] gets the dialog to dismiss it.
 */
class DialogAction(val text: String, val onClick: (BottomSheetDialog) -> Unit)
