/*
 * Builds the corner-choice binding by finding the ComposeView by id, and throws if that view is
 * missing or the root is not a FrameLayout.
 */
package com.telteto.cyclearound.screen.cornerchoice

import android.view.View
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import com.telteto.cyclearound.R
import view.bindings.ComposeViewBindingA0 as ComposeViewBinding

internal object CornerChoiceFragmentBinding : (View) -> ComposeViewBinding {
    override fun invoke(rootView: View): ComposeViewBinding {
        // The exception names the missing id's resource name rather than returning a binding with
        // no view.
        val cornerChoiceScreen = rootView.findViewById<ComposeView?>(R.id.cornerChoiceScreen)
            ?: throw NullPointerException(
                "Missing required view with ID: ${rootView.resources.getResourceName(R.id.cornerChoiceScreen)}",
            )

        // The layout root must be a FrameLayout
        rootView as FrameLayout

        // ViewBinding
        return ComposeViewBinding(cornerChoiceScreen)
    }
}
