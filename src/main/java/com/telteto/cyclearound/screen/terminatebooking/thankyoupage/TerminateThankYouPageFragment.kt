/*
 * Hosts the thank-you screen by putting Compose content into a view inside an inflated layout. The
 * screen's home action navigates back to home through the nav controller, and its dismiss action
 * opens support through the injected handler.
 */
package com.telteto.cyclearound.screen.terminatebooking.thankyoupage

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.navigation.backToHome
import base.BaseFragment
import com.telteto.cyclearound.R
import view.bindings.ThankYouPageScreenBinding
import javax.inject.Inject
import support.SupportHandler
import com.telteto.cyclearound.utils.extension.viewBinding

class TerminateThankYouPageFragment : BaseFragment(R.layout.thankyou_page_fragment) {
    private val binding by viewBinding(ThankYouPageScreenBinding::bind)

    /**
     * This is a lateinit field, so reading it before injection has set it throws.
     */
    @Inject
    lateinit var supportHandler: SupportHandler

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The content is set after super.onViewCreated, once the binding can reach the inflated
        // view.
        binding.composeView.setContent {
            TerminateThankYouPageScreen(
                onHomeClick = ::backToHome,
                onDismiss = { supportHandler.openSupport() },
            )
        }
    }

    private fun backToHome() {
        findNavController().backToHome()
    }

}
