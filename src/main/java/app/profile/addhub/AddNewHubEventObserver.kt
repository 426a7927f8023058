/*
 * Observes hub events from the add-new-hub flow and applies each one to the owning
 * AddNewHubFragment. It either navigates to corner choice, shows a generic error toast, or hides
 * the keyboard. Any other HubEvent falls into the empty branch and is ignored.
 */
package app.profile.addhub

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.navigation.safeNavigate
import com.telteto.cyclearound.utils.extension.showToast
import com.telteto.cyclearound.R
import com.telteto.cyclearound.screen.profile.addnewhub.AddNewHubFragment
import com.telteto.cyclearound.utils.extension.hideKeyboard

class AddNewHubEventObserver(private val fragment: AddNewHubFragment) : Observer<HubEvent> {
    override fun onChanged(event: HubEvent) {
        when (event) {
            NavigateToCornerChoiceEvent -> {
                // Passes along the corner id this fragment received, but always opens corner
                // choice in edit mode, whatever the incoming isEditMode was.
                fragment.findNavController().safeNavigate(
                    ToCornerChoiceAction(
                        selectedCornerId = fragment.args.selectedCornerId,
                        isEditMode = true
                    )
                )
            }
            ShowHubCodeErrorEvent -> {
                fragment.showToast(R.string.error)
            }
            DismissEvent -> {
                fragment.hideKeyboard()
            }
            else -> {}
        }
    }
}
