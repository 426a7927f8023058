/*
 * Passes change-language view model events to the fragment: success runs its edit-success handling
 * in a coroutine, and errors go to its error handler.
 */
package com.telteto.cyclearound.screen.profile.edit.language

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ChangeLanguageObserver(private val fragment: ChangeLanguageFragment) : Observer<ChangeLanguageViewModel.Event> {
    override fun onChanged(event: ChangeLanguageViewModel.Event) {
        when {
            // Success is matched by equality, and any other event that is not an Error does
            // nothing.
            event == ChangeLanguageViewModel.Success -> {
                fragment.lifecycleScope.launch { fragment.handleEditSuccess() }
            }
            event is ChangeLanguageViewModel.Error -> {
                fragment.errorHandler.handleError(event.errorType, null)
            }
        }
    }
}
