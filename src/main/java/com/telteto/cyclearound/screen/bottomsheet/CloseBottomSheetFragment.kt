/*
 * Hosts the close sheet. The fragment is built with a CloseBottomSheetData, binds its layout and
 * draws CloseBottomSheetScreen into the layout's compose view, passing that data on unchanged.
 */
package com.telteto.cyclearound.screen.bottomsheet

import android.os.Bundle
import android.view.View
import app.bottomsheet.BaseCloseBottomSheet
import view.bindings.CloseBottomSheetScreenBinding
import ui.common.CloseBottomSheetData
import com.telteto.cyclearound.utils.extension.viewBinding

class CloseBottomSheetFragment(private val data: CloseBottomSheetData) :
    BaseCloseBottomSheet() {

    private val binding by viewBinding(CloseBottomSheetScreenBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super.onViewCreated, so the base sheet's own view setup is done before
        // the Compose content is attached.
        binding.composeView.setContent {
            CloseBottomSheetScreen(data = data)
        }
    }
}
