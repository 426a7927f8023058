package com.telteto.cyclearound.screen.booking.tutorial

import android.os.Bundle
import android.view.View
import base.BaseFragment
import com.telteto.cyclearound.R
import com.telteto.cyclearound.databinding.BookingTutorialFragmentBinding
import com.telteto.cyclearound.utils.extension.openBikeTechnicalManualPdf
import delegate.viewBinding

class BookingTutorialFragment : BaseFragment(R.layout.booking_tutorial_fragment) {

    private val binding by viewBinding(BookingTutorialFragmentBinding::bind)


    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The Compose content is set here because the binding is only usable once the view exists.
        // Tapping the manual opens its PDF from this fragment.
        binding.screen.setContent {
            BookingTutorialScreen {
                openBikeTechnicalManualPdf()
            }
        }
    }

}
