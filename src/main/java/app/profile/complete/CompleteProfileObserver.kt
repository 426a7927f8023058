/*
 * Turns profile events into navigation on the given fragment. One event replaces the whole
 * navigation graph with the main graph, another navigates to the corner-choice destination, and a
 * finish event only hides the keyboard. Any other event falls through the when and does nothing.
 */
package app.profile.complete

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.telteto.cyclearound.R
import com.telteto.cyclearound.screen.profile.complete.CompleteProfileFragment
import com.telteto.cyclearound.utils.extension.hideKeyboard

class CompleteProfileObserver(private val fragment: CompleteProfileFragment) : Observer<ProfileEvent> {
    override fun onChanged(event: ProfileEvent) {
        // Events are matched by equality against single-instance objects, so each branch fires for
        // exactly one event value.
        when {
            event == NavigateToMainEvent -> {
                // The main graph replaces the complete-profile graph.
                fragment.findNavController().setGraph(R.navigation.main_nav_graph)
            }
            event == NavigateToCornerChoiceEvent -> {
                fragment.findNavController().navigate(R.id.toCornerChoiceFragment)
            }
            event == FinishEvent -> {
                fragment.hideKeyboard()
            }
        }
    }
}
