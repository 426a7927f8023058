/*
 * Shows a thank-you screen for a hub, using the same layout and compose view as the booking
 * confirmation fragment. The hub name from the navigation arguments is formatted into the body
 * text. A single button leads to the profile detail screen.
 */
package com.telteto.cyclearound.screen.booking.thankyoupage

import android.os.Bundle
import android.view.View
import androidx.compose.ui.res.stringResource
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.telteto.cyclearound.R
import view.bindings.ThankYouPageScreenBinding
import dagger.hilt.android.AndroidEntryPoint
import app.thankyou.ActionItem
import app.thankyou.HiltHubThankYouPageFragment
import app.thankyou.NavArgsHolder
import com.telteto.cyclearound.utils.extension.viewBinding

@AndroidEntryPoint
class HubThankYouPageFragment
    : HiltHubThankYouPageFragment(R.layout.thankyou_page_fragment) {

    private val binding by viewBinding(ThankYouPageScreenBinding::bind)

    // Built from the fragment's arguments Bundle on first read; navArgs throws if the fragment has
    // no arguments.
    private val navArgs: NavArgsHolder by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.composeView.setContent {
            ThankYouPageScreen(
                firstLabelRes = R.string.hub_thank_you_page_title,
                linkText = stringResource(R.string.hub_thank_you_page_body, navArgs.hubName),
                primaryButton = ActionItem(R.string.return_to_profile)
                {
                    // This is a bare action id with no arguments, and navigate throws if that
                    // action is not reachable from the current destination.
                    findNavController().navigate(ActionOnlyNavDirections(R.id.to_detailProfileFragment))
                }
            )
        }
    }
}
