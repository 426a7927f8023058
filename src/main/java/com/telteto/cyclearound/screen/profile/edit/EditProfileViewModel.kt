/*
 * Keeps the edit-profile UI state in a MutableStateFlow, exposed as LiveData, next to a one-shot
 * event LiveData. On creation it requests the user fields and then collects the user flow through
 * ProfileUpdateCollector, which keeps the photo URL in the state current. Photo changes are handed
 * to uploadPhotoChange.
 */
package com.telteto.cyclearound.screen.profile.edit

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.telteto.cyclearound.domain.model.UserType
import app.common.result.Event
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.permission.CameraPermissions
import app.permission.PermissionsManager
import app.data.UserRepository
import state.EditProfileEvent
import state.EditProfileUiState

class EditProfileViewModel(val userRepository: UserRepository, val preferences: CameraPermissions) :
    ViewModel() {
    val uiStateFlow = MutableStateFlow(EditProfileUiState())
    val uiState: LiveData<EditProfileUiState> = uiStateFlow.asLiveData()
    val mutableEvents = MutableLiveData<Event<EditProfileEvent>>()
    val events: LiveData<Event<EditProfileEvent>> = mutableEvents
    /**
     * These are aliases: permissionEvents is the same LiveData as mutableEvents, and
     * permissionsManager is the same object as preferences.
     */
    val permissionEvents: MutableLiveData<Event<EditProfileEvent>> get() = mutableEvents
    val permissionsManager: PermissionsManager get() = preferences

    init {
        viewModelScope.launch {
            userRepository.getUserFields()
            // collect suspends for as long as the user flow keeps emitting, which keeps this
            // coroutine alive until viewModelScope is cancelled.
            userRepository.getUserFlow().collect(ProfileUpdateCollector(this@EditProfileViewModel))
        }
        // The user type is read only once, here, so a later change to the type does not update
        // isUserTncsConfirmed.
        uiStateFlow.update {
            it.copy(isUserTncsConfirmed = userRepository.getUserTypeFlow().value != UserType.NO_ACCESS_CODE)
        }
    }

    /**
     * Uploads the picked photo; [photoPath] is shown once the upload succeeds.
     */
    fun onPhotoChanged(bitmap: Bitmap, photoPath: String) {
        viewModelScope.launch { uploadPhotoChange(bitmap, photoPath) }
    }
}
