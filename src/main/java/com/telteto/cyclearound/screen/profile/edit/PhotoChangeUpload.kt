/*
 * Uploads a bitmap for EditProfileViewModel. On success it shows the given URL in the UI state and
 * refreshes the user; on failure it only logs the error type.
 */
package com.telteto.cyclearound.screen.profile.edit

import android.graphics.Bitmap
import app.common.result.Result
import kotlinx.coroutines.flow.update
import logging.Logger

suspend fun EditProfileViewModel.uploadPhotoChange(
    enhancedImage: Bitmap,
    url: String,
) {
    when (val result = userRepository.uploadProfilePhoto(enhancedImage)) {
        is Result.Success -> {
            // The URL shown is the caller's path, not anything returned by the upload.
            uiStateFlow.update { it.copy(profilePhotoUrl = url) }
            userRepository.refreshUser()
        }

        is Result.Error -> {
            Logger.log(result.errorType.toString())
        }
    }
}
