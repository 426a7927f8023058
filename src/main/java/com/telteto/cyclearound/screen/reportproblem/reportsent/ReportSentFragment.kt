package com.telteto.cyclearound.screen.reportproblem.reportsent

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.navigation.backToHome
import app.reportsent.BaseReportSentFragment
import com.telteto.cyclearound.R
import view.bindings.ComposeViewBindingA0
import com.telteto.cyclearound.utils.extension.viewBinding

class ReportSentFragment :
    BaseReportSentFragment(R.layout.report_sent_fragment) {
    val binding by viewBinding(ComposeViewBindingA0::bind)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The Compose content is set after super.onViewCreated, so the base fragment's setup runs
        // first. Home opens the home tab in place of the report screens.
        binding.composeView.setContent {
            ReportSentScreen(
                onHomeClick = {
                    findNavController().backToHome()
                },
            )
        }
    }
}
