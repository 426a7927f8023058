/*
 * Hosts the booking tutorial screen in a fragment: once the view exists, the bound composeView
 * gets BookingTutorialScreen, and each bike manual click from that content calls
 * openBikeTechnicalManualPdf.
 */
package com.telteto.cyclearound.screen.booking.tutorial

import android.os.Bundle
import android.view.View
import base.BaseFragment
import com.telteto.cyclearound.R
import view.bindings.ScreenBindingF
import com.telteto.cyclearound.utils.extension.openBikeTechnicalManualPdf
import com.telteto.cyclearound.utils.extension.viewBinding

class BookingTutorialFragment : BaseFragment(R.layout.booking_tutorial_fragment) {

    private val binding by viewBinding(ScreenBindingF::bind)


    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Content is set here, after super.onViewCreated, because the binding reads views from the
        // layout that has just been created.
        binding.composeView.setContent {
            BookingTutorialScreen {
                openBikeTechnicalManualPdf()
            }
        }
    }

}
