/*
 * Hosts the Compose splash content in a ComposeView instead of an inflated layout. A tap on log-in
 * is handed to the hosting activity through SplashCallbacks, so the fragment itself keeps no
 * sign-in state. It may only be hosted by an activity that implements that interface.
 */
package com.telteto.cyclearound.screen.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import base.BaseFragment
import base.SplashCallbacks
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleButton
import com.telteto.cyclearound.compose.athom.CycleLabelText

/**
 * Start of the login graph, shown while nobody is signed in: the app's welcome and a log-in
 * button that asks the activity to start the sign-in.
 */
class SplashFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // The cast runs at tap time. An activity without SplashCallbacks makes it throw
            // ClassCastException there, not when the screen is created.
            SplashScreen(onLoginClick = { (requireActivity() as SplashCallbacks).showSplashTransition() })
        }
    }
}

/**
 * The logo, the welcome and the log-in button.
 */
@Composable
fun SplashScreen(onLoginClick: () -> Unit) {
    // Centring on both axes keeps logo, welcome and button grouped in the middle on any screen
    // height.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The logo is decorative; a null content description lets accessibility services skip it.
        Image(painter = painterResource(id = R.drawable.ic_logo_header), contentDescription = null)
        CycleLabelText(
            text = stringResource(id = R.string.menu_welcome_to_cycle_around),
            textAlign = TextAlign.Center
        )
        // CycleButton receives the click lambda unchanged, so it is the fragment that decides what
        // logging in does.
        CycleButton(label = stringResource(id = R.string.login), onButtonClicked = onLoginClick)
    }
}
