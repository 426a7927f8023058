/*
 * Renders the profile-editing screen. EditProfileScreen reads the user and the selectable user
 * fields from UserViewModel as Compose state, fills in empty defaults while either one is null,
 * and passes them to EditProfileContent along with the caller's photo URL and callbacks.
 * EditProfileContent holds no state of its own: it draws a fixed back header above a scrolling
 * column with the photo, personal data, billing info, the password and delete-account buttons, and
 * a version label. Each click is passed straight through to the caller, so all navigation and
 * editing happen outside this file.
 */
package com.telteto.cyclearound.screen.profile.edit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.HeaderBack
import com.telteto.cyclearound.compose.athom.CycleLabelText
import com.telteto.cyclearound.compose.organism.EditProfileBillingInfo
import com.telteto.cyclearound.compose.organism.EditProfilePersonalData
import com.telteto.cyclearound.compose.organism.EditProfileUserImage
import com.telteto.cyclearound.compose.organism.EditProfileButtons
import com.telteto.cyclearound.domain.model.UserFieldsModel
import com.telteto.cyclearound.domain.model.UserModel
import com.telteto.cyclearound.domain.viewmodel.UserViewModel

/**
 * Stateless layout that draws only what it is given, so it can be previewed or tested with plain
 * values instead of a view model.
 */
@Composable
fun EditProfileContent(
    user: UserModel,
    userFields: UserFieldsModel,
    photoUrl: String,
    editable: Boolean,
    onBackClick: () -> Unit,
    onPhotoClick: () -> Unit,
    onModifyClick: () -> Unit,
    onUpdatePasswordClick: () -> Unit,
    onDeleteAccountClick: () -> Unit,
    onBillingInfoModifyClick: () -> Unit,
){
    // The scroll state is remembered across recompositions, so the scroll position survives when
    // the observed user data changes.
    val scrollableState = rememberScrollState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.grey_bg))
        , horizontalAlignment = Alignment.Start
    ) {
        HeaderBack(title = stringResource(R.string.edit_profile),
            onClick = onBackClick)
        // Only this inner column scrolls, so HeaderBack stays pinned at the top while the body
        // moves beneath it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .verticalScroll(state = scrollableState)
                .padding(
                    horizontal = dimensionResource(R.dimen.material_triple),
                    vertical = 0.dp
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(
                        com.telteto.cyclearound.R.dimen.material_double
                    )
                )
            )
            // The photo comes from the caller's photoUrl parameter, not from the user model, so a
            // changed picture must be passed in by the caller to show up here.
            EditProfileUserImage(
                photoUrl = photoUrl,
                onPhotoClick = onPhotoClick
            )
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(
                        com.telteto.cyclearound.R.dimen.material_single
                    )
                )
            )
            EditProfilePersonalData(
                user = user,
                // Label of the user's country, or the raw code when no label matches
                nation = userFields.countriesCodes.find { it.value == user.countryCode }?.label ?: user.countryCode,
                showPhone = editable,
                onModifyClick = onModifyClick
            )
            // This spacer and the next one together leave a gap twice the material_triple
            // dimension between the personal data and the billing info.
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(
                        com.telteto.cyclearound.R.dimen.material_triple
                    )
                )
            )
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(
                        com.telteto.cyclearound.R.dimen.material_triple
                    )
                )
            )
            EditProfileBillingInfo(
                user = user,
                onModifyClick = onBillingInfoModifyClick
            )
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(
                        com.telteto.cyclearound.R.dimen.material_sixth
                    )
                )
            )
            EditProfileButtons(onUpdatePasswordClick, onDeleteAccountClick)
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(
                        com.telteto.cyclearound.R.dimen.material_ninth
                    )
                )
            )
            CycleLabelText(text = stringResource(R.string.app_version, "5.11.3"))
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(
                        com.telteto.cyclearound.R.dimen.material_ninth
                    )
                )
            )
        }
    }
}

/**
 * Entry point that connects the Hilt-provided UserViewModel to the stateless content; the view
 * model can be replaced through the default parameter.
 */
@Composable
fun EditProfileScreen(
    userViewModel: UserViewModel = hiltViewModel(),
    photoUrl: String,
    editable: Boolean,
    onBackClick: () -> Unit,
    onPhotoClick: () -> Unit,
    onModifyClick: () -> Unit,
    onUpdatePasswordClick: () -> Unit,
    onDeleteAccountClick: () -> Unit,
    onBillingInfoModifyClick: () -> Unit,
) {

    // streetName holds the observed UserModel; like userFields below, it is null until its
    // LiveData first emits a value.
    val streetName = userViewModel.userModel.observeAsState().value
    val userFields = userViewModel.userFields.observeAsState().value

    // The fallbacks let the screen draw at once with empty data, and it recomposes with real
    // values as soon as both LiveData sources emit.
    EditProfileContent(
        user = streetName ?: UserModel.createEmpty(),
        userFields = userFields ?: UserFieldsModel(emptyList(), emptyList()),
        photoUrl = photoUrl,
        editable = editable,
        onBackClick = onBackClick,
        onPhotoClick = onPhotoClick,
        onModifyClick = onModifyClick,
        onUpdatePasswordClick = onUpdatePasswordClick,
        onDeleteAccountClick = onDeleteAccountClick,
        onBillingInfoModifyClick = onBillingInfoModifyClick
    )
}
