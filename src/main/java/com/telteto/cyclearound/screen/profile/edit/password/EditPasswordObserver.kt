package com.telteto.cyclearound.screen.profile.edit.password

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import com.telteto.cyclearound.R
import com.telteto.cyclearound.utils.extension.navigateUp
import com.telteto.cyclearound.utils.extension.showToast
import editpassword.EditPasswordEvent
import editpassword.PasswordChangeFailed
import editpassword.PasswordChanged

/**
 * Reacts to the change-password outcome: on success the edit-profile screen is told to show its
 * "saved" dialog and this screen closes; on failure a message is shown and the form stays.
 */
class EditPasswordObserver(private val fragment: EditPasswordFragment) : Observer<EditPasswordEvent> {
    override fun onChanged(value: EditPasswordEvent) {
        when (value) {
            PasswordChanged -> {
                fragment.setFragmentResult("EditProfileFragment.RESULT", bundleOf())
                fragment.navigateUp()
            }
            PasswordChangeFailed -> fragment.showToast(R.string.generic_error)
        }
    }
}
