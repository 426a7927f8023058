/*
 * One sheet is built in code: a vertical column with the issuer's button above the contractor's.
 * It is shown and then returned, so the caller can dismiss it.
 */
package sheets

import android.app.Activity
import android.widget.Button
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import options.BottomSheetOption

/**
 * The two-choice sheet (e.g. camera or gallery); each option's action gets the sheet.
 */
object ResultFactory {

    fun showOptions(activity: Activity, issuer: BottomSheetOption, contractor: BottomSheetOption): BottomSheetDialog {
        val dialog = BottomSheetDialog(activity)
        // Turns 24dp into pixels: a density of 2.0 gives 48 px.
        val padding = (24 * activity.resources.displayMetrics.density).toInt()
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        listOf(issuer, contractor).forEach { option ->
            content.addView(Button(activity).apply {
                text = option.text
                // The tap does not close the sheet; the option's action must dismiss it.
                setOnClickListener { option.onClick(dialog) }
            })
        }
        dialog.setContentView(content)
        dialog.show()
        return dialog
    }
}
