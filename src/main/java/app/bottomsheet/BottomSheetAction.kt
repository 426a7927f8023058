package app.bottomsheet

import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.telteto.cyclearound.R

/**
 * A button of the confirm bottom sheet: its label, whether it is the main (filled) one, and what
 * a tap does; [handler] gets the sheet, to dismiss it.
 */
class BottomSheetAction(
    @StringRes val textRes: Int = R.string.no_close,
    val primary: Boolean = false,
    val handler: (DialogFragment?) -> Unit,
)
