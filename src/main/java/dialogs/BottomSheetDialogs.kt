package dialogs

import actions.DialogAction
import android.app.Activity
import android.graphics.Typeface
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The button of [alert.showAlertDialog]: the same type as [DialogAction].
 */
typealias DialogButton = DialogAction

/**
 * Shows a bottom sheet with an optional [title], the [message], and two buttons: [onConfirm]
 * above [onDismiss]. Each button's action gets the sheet, to dismiss it.
 */
fun Activity.showBottomSheetDialog(
    title: String? = null,
    message: String,
    onConfirm: DialogAction,
    onDismiss: DialogAction,
): BottomSheetDialog {
    val dialog = BottomSheetDialog(this)
    val padding = (24 * resources.displayMetrics.density).toInt()
    val content = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(padding, padding, padding, padding)
    }
    title?.let { content.addView(TextView(this).apply { text = it; setTypeface(typeface, Typeface.BOLD) }) }
    content.addView(TextView(this).apply { text = message })
    listOf(onConfirm, onDismiss).forEach { action ->
        content.addView(Button(this).apply {
            text = action.text
            setOnClickListener { action.onClick(dialog) }
        })
    }
    dialog.setContentView(content)
    dialog.show()
    return dialog
}
