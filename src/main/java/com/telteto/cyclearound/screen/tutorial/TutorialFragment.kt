/*
 * Fragment that inflates tutorial_fragment and fills its compose view with TutorialScreen, sending
 * the login click to the host activity's close.
 */
package com.telteto.cyclearound.screen.tutorial

import android.os.Bundle
import android.view.View
import base.BaseFragment
import com.telteto.cyclearound.utils.extension.viewBinding
import com.telteto.cyclearound.R
import view.bindings.TutorialFragmentBinding
import app.navigation.NavigationHost

/**
 * @see R.layout.tutorial_fragment
 */
class TutorialFragment : BaseFragment(R.layout.tutorial_fragment) {

    private val binding by viewBinding(TutorialFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Content is set after super.onViewCreated, once the view exists for the binding to
        // resolve.
        binding.tutorialScreen.setContent {
            // The host activity must implement NavigationHost, because the non-null cast throws
            // for any other activity type.
            TutorialScreen(
                onLoginClick = {
                    (requireActivity() as NavigationHost?)?.close()
                }
            )
        }
    }
}
