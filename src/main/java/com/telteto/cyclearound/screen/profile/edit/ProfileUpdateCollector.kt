/*
 * Copies each user emission's profile photo URL into the view model's shared uiStateFlow and
 * leaves every other state field unchanged.
 */
package com.telteto.cyclearound.screen.profile.edit

import com.telteto.cyclearound.domain.model.UserModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ProfileUpdateCollector(private val viewModel: EditProfileViewModel) :
    FlowCollector<UserModel> {
    override suspend fun emit(value: UserModel) {
        // update applies the copy atomically, so it cannot overwrite a concurrent change made by
        // uploadPhotoChange.
        viewModel.uiStateFlow.update {
            it.copy(profilePhotoUrl = value.profilePhotoUrl)
        }
    }

}
