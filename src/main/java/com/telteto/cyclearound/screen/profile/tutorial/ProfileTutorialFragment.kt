/*
 * Hosts the tutorial Compose screen in a fragment whose layout supplies a composeView, and turns
 * the screen's three callbacks into actions: going back through the navigation controller, opening
 * the service instructions PDF by its address through AppConfig.openLink, and opening the
 * technical manual through an extension function.
 */
package com.telteto.cyclearound.screen.profile.tutorial

import android.net.Uri
import android.os.Bundle
import android.view.View
import base.BaseFragment as LayoutFragment
import com.telteto.cyclearound.R
import view.bindings.ScreenBindingF
import com.telteto.cyclearound.utils.extension.openBikeTechnicalManualPdf
import com.telteto.cyclearound.utils.extension.openUrl
import app.config.AppConfig
import com.telteto.cyclearound.utils.extension.viewBinding
import androidx.navigation.fragment.findNavController
import app.navigation.navigateUp

class ProfileTutorialFragment :
    LayoutFragment(R.layout.profile_tutorial_fragment) {
    /**
     * Bound lazily by the delegate, so it is read only from onViewCreated onward, once the
     * inflated view exists.
     */
    private val binding by viewBinding(ScreenBindingF::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.composeView.setContent {
            ProfileTutorialScreen(
                onBackClicked = {
                    navigateUp(findNavController())
                },
                onOpenInstructions = {
                    val uri = Uri.parse("https://assets.example/docs/instruction/istruzioni_ebikes.pdf")
                    // Falls back to opening the URL when the PDF cannot be opened directly
                    AppConfig.openLink(uri, requireActivity()){
                        // Repeats the address parsed above, so both literals must be changed
                        // together or the two paths will open different documents.
                        openUrl("https://assets.example/docs/instruction/istruzioni_ebikes.pdf")
                    }
                },
                onOpenManual = {
                    openBikeTechnicalManualPdf()
                }
            )
        }
    }
}
