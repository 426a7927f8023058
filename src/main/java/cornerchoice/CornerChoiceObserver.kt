package cornerchoice

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.navigation.backToHome
import com.telteto.cyclearound.R
import com.telteto.cyclearound.screen.cornerchoice.CornerChoiceFragment
import com.telteto.cyclearound.utils.extension.showToast

/**
 * Acts on the corner-choice events: a failure shows an error message, a choice saved in edit mode
 * opens the hub thank-you page with the chosen name, any other choice goes on to the main graph's start (home).
 */
class CornerChoiceObserver(private val fragment: CornerChoiceFragment) : Observer<CornerChoiceEvent> {
    override fun onChanged(event: CornerChoiceEvent) {
        when (event) {
            ShowErrorEvent -> fragment.showToast(R.string.error)
            is CornerEditEvent -> fragment.findNavController().navigate(
                R.id.hubThankYouPageFragment,
                bundleOf("hubName" to event.cornerName.orEmpty())
            )
            NavigateToMainEvent -> fragment.findNavController().run {
                if (graph.id != R.navigation.main_nav_graph) setGraph(R.navigation.main_nav_graph) else backToHome()
            }
        }
    }
}
