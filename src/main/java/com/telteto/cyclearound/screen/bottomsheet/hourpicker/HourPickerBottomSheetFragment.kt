/*
 * Shows the Compose hour picker in a bottom sheet that cannot be cancelled by the user, feeding it
 * the constructor values. The sheet dismisses itself after either button, and on confirm the
 * caller's callback runs first.
 */
package com.telteto.cyclearound.screen.bottomsheet.hourpicker

import android.os.Bundle
import android.view.View
import base.BaseBottomSheetFragment
import view.bindings.CloseBottomSheetScreenBinding
import com.telteto.cyclearound.utils.extension.viewBinding
import model.StartTime

class HourPickerBottomSheetFragment(
    private val initialHour: Int,
    private val initialMinute: Int,
    private val startTime: StartTime,
    private val titleLabel: String,
    private val onConfirmClick: (hour: Int, minute: Int) -> Unit
) : BaseBottomSheetFragment() {
    private val binding: CloseBottomSheetScreenBinding by viewBinding(this, CloseBottomSheetScreenBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.composeView.setContent {
            HourPickerScreen(
                titleLabel,
                startTime,
                initialHour,
                initialMinute,
                { hour, minute ->
                    onConfirmClick(hour, minute)
                    // The sheet dismisses only after the callback, so the caller receives the
                    // chosen hour and minute while the sheet is still attached.
                    dismiss()
                },
                {
                    dismiss()
                }
            )
        }
        // With cancelling off, back presses and outside taps leave the sheet open, so only the
        // confirm and cancel buttons close it.
        isCancelable = false
        dialog?.setCancelable(false)
    }
}
