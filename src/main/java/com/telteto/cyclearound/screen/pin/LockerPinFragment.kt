/*
 * Shows the locker PIN screen inside a fragment. The fragment hosts LockerPinScreen in the
 * layout's compose view and passes it the PIN and serial number from the navigation arguments. The
 * screen's two callbacks come back here: one opens support through the injected SupportHandler,
 * the other pops the back stack.
 */
package com.telteto.cyclearound.screen.pin

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.telteto.cyclearound.R
import view.bindings.LockerPinFragmentBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import base.BaseFragment
import app.locker.LockerPinFragmentArgs
import androidx.navigation.fragment.findNavController
import support.SupportHandler
import app.navigation.navigateBack
import com.telteto.cyclearound.utils.extension.viewBinding

@AndroidEntryPoint
class LockerPinFragment : BaseFragment(R.layout.locker_pin_fragment) {

    private val binding by viewBinding(LockerPinFragmentBinding::bind)
    private val navArgs by navArgs<LockerPinFragmentArgs>()

    @Inject
    lateinit var supportHandler: SupportHandler

    override fun onViewCreated(view: View, icicle: Bundle?) {
        super.onViewCreated(view, icicle)
        // The content is set in onViewCreated, after super, because the binding needs the created
        // view.
        binding.lockerPinScreen.setContent {
            LockerPinScreen(
                pinCode = navArgs.pin,
                serialNumber = navArgs.serialNumber,
                onReportProblemClick = ::reportProblemSupport,
                onClosePressed = ::close,
            )
        }
    }

    private fun reportProblemSupport() {
        supportHandler.openSupport()
    }

    private fun close() {
        findNavController().navigateBack()
    }
}
