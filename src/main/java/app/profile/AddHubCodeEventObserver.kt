/*
 * Maps add-hub-code events onto its fragment. Corner choice navigates with default directions, an
 * error shows a toast, and a dismiss hides the keyboard. Any other event falls to the else branch
 * and does nothing.
 */
package app.profile

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.telteto.cyclearound.utils.extension.showToast
import app.navigation.navigateTo
import com.telteto.cyclearound.R
import com.telteto.cyclearound.screen.profile.addhubcode.AddHubCodeFragment
import com.telteto.cyclearound.utils.extension.hideKeyboard

class AddHubCodeEventObserver(private val fragment: AddHubCodeFragment) : Observer<AddHubCodeEvent> {
    override fun onChanged(event: AddHubCodeEvent) {
        when (event) {
            // The default directions carry selectedCornerId -1 and isEditMode false.
            ShowCornerChoiceEvent -> fragment.findNavController().navigateTo(ToCornerChoiceFragment())
            ShowErrorEvent -> fragment.showToast(R.string.error)
            // A dismiss only hides the keyboard here. It causes no navigation.
            DismissEvent -> fragment.hideKeyboard()
            else -> Unit
        }
    }
}
