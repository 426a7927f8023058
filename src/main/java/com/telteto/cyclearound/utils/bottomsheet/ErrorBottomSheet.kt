package com.telteto.cyclearound.utils.bottomsheet

import android.content.Context
import android.graphics.Typeface
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The one button of the error sheet: its [text] and the action it runs with the sheet.
 */
class ErrorActionButton(
    val text: String,
    val errorAction: (BottomSheetDialog) -> Unit
)

/**
 * Shows a bottom sheet with the [title], the [subtitle] when there is one, and the [button].
 */
fun showErrorBottomSheet(
    context: Context,
    title: String,
    subtitle: String?,
    button: ErrorActionButton
): BottomSheetDialog {
    val dialog = BottomSheetDialog(context)
    val padding = (24 * context.resources.displayMetrics.density).toInt()
    val content = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(padding, padding, padding, padding)
    }
    content.addView(TextView(context).apply { text = title; setTypeface(typeface, Typeface.BOLD) })
    subtitle?.let { content.addView(TextView(context).apply { text = it }) }
    content.addView(Button(context).apply {
        text = button.text
        setOnClickListener { button.errorAction(dialog) }
    })
    dialog.setContentView(content)
    dialog.show()
    return dialog
}
