package editprofile

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import com.telteto.cyclearound.screen.profile.edit.personaldata.EditPersonalDataFragment
import com.telteto.cyclearound.utils.extension.navigateUp

/**
 * On a saved profile, tells the edit-profile screen to show its "saved" dialog and closes the form.
 */
class EventObserver(private val fragment: EditPersonalDataFragment) : Observer<EditPersonalDataEvent> {
    override fun onChanged(value: EditPersonalDataEvent) {
        when (value) {
            EditPersonalDataEvent.ProfileSaved -> {
                fragment.setFragmentResult("EditProfileFragment.RESULT", bundleOf())
                fragment.navigateUp()
            }
        }
    }
}
