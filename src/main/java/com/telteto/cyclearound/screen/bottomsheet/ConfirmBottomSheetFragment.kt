/*
 * Shows a confirmation sheet whose title, optional message, actions, icon and close-button flag
 * all come in through the constructor. onViewCreated binds the layout and passes every value, plus
 * the fragment itself, to ConfirmBottomSheetScreen. It then applies cancelable to the sheet.
 */
package com.telteto.cyclearound.screen.bottomsheet

import android.os.Bundle
import android.view.View
import app.bottomsheet.BaseConfirmBottomSheet
import app.bottomsheet.BottomSheetAction
import view.bindings.BottomSheetConfirmFragmentBinding
import com.telteto.cyclearound.utils.extension.viewBinding

class ConfirmBottomSheetFragment(
    private val title: String,
    private val message: String?,
    private val actions: List<BottomSheetAction>,
    private val cancelable: Boolean = true,
    private val iconRes: Int? = null,
    private val showClose: Boolean = false,
) : BaseConfirmBottomSheet() {

    private val binding by viewBinding(BottomSheetConfirmFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.confirmBottomSheetScreen.setContent {
            ConfirmBottomSheetScreen(
                title = title, message = message,
                actions = actions, fragment = this@ConfirmBottomSheetFragment, cancelable = cancelable,
                iconRes = iconRes, showClose = showClose
            )
        }

        // The screen already gets this flag above; this assignment applies it to the sheet itself.
        isCancelable = cancelable
    }
}
