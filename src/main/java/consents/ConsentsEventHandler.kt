/*
 * Observes consent events and opens each OpenUrlEvent's url through the fragment's openUrl
 * extension.
 */
package consents

import androidx.lifecycle.Observer
import com.telteto.cyclearound.screen.profile.edit.consents.EditConsentsFragment
import com.telteto.cyclearound.utils.extension.openUrl

/**
 * Opens the legal documents the consents screen asks for.
 */
class ConsentsEventHandler(private val fragment: EditConsentsFragment) : Observer<ConsentEvent> {
    override fun onChanged(value: ConsentEvent) {
        when (value) {
            is OpenUrlEvent -> fragment.openUrl(value.url)
        }
    }
}
