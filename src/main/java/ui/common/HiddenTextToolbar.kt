/*
 * Compose text toolbar that never shows a menu: showMenu and hide do nothing and status is fixed
 * at Hidden, so the copy, paste, cut and select-all callbacks are never invoked.
 */
package ui.common

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.TextToolbar
import androidx.compose.ui.platform.TextToolbarStatus

object HiddenTextToolbar : TextToolbar {
    override fun showMenu(
        rect: Rect,
        onCopyRequested: (() -> Unit)?,
        onPasteRequested: (() -> Unit)?,
        onCutRequested: (() -> Unit)?,
        onSelectAllRequested: (() -> Unit)?
    ) {
    }

    override fun hide() {}
    override val status = TextToolbarStatus.Hidden
}
