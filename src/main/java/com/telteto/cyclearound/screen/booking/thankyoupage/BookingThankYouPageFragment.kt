/*
 * Shows the booking confirmation screen. The fragment fills the shared thank-you layout's compose
 * view with a ThankYouPageScreen that has a home button and a new-booking button, then asks the
 * injected handler for notification permission. Both buttons navigate through this fragment's nav
 * controller.
 */
package com.telteto.cyclearound.screen.booking.thankyoupage

import android.os.Bundle
import android.view.View
import androidx.compose.ui.res.stringResource
import app.navigation.backToHome
import app.thankyou.HiltBookingThankYouPageFragment
import androidx.navigation.fragment.findNavController
import com.telteto.cyclearound.R
import view.bindings.ThankYouPageScreenBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.navigation.startNewBooking
import notification.NotificationPermissionHandler
import app.thankyou.ActionItem
import com.telteto.cyclearound.utils.extension.viewBinding

@AndroidEntryPoint
class BookingThankYouPageFragment
    : HiltBookingThankYouPageFragment(R.layout.thankyou_page_fragment) {

    private val binding by viewBinding(ThankYouPageScreenBinding::bind)

    // Hilt fills this when the fragment attaches, so it is ready by onViewCreated; because it is
    // lateinit, any read before injection throws.
    @Inject
    lateinit var notificationPermissionHandler : NotificationPermissionHandler

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.composeView.setContent {
            // Resolved inside the composition because stringResource only works from a composable
            // context.
            val description = stringResource(R.string.next_step_description)

            ThankYouPageScreen(
                firstLabelRes = R.string.great,
                secondLabelRes = R.string.thankyou_page_description,
                bodyRes = R.string.next_step,
                linkText = description,
                primaryButton = ActionItem(R.string.return_to_home)
                {
                    // Home with the stack cleared: Back from home cannot return to this confirmation screen.
                    findNavController().backToHome()
                },
                secondaryButton = ActionItem(R.string.new_booking)
                {
                    startNewBooking(findNavController())
                }
            )
        }

        // Runs after the content is set on every onViewCreated, so it runs again whenever the view
        // is recreated.
        notificationPermissionHandler.requestPermission(this)
    }
}
