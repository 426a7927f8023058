/*
 * Hosts the profile-editing Compose screen inside the fragment layout and wires its callbacks to
 * navigation, a camera-permission check and the preference center. The screen renders from the
 * view model's uiState LiveData, and one-off view model events go to an EventObserver bound to
 * this fragment. Permission outcomes are not acted on here but pushed back into the view model as
 * events. Loaded images and the "EditProfileFragment.RESULT" fragment result are the other two
 * inputs, ending in a view model update or a saved-profile dialog.
 */
package com.telteto.cyclearound.screen.profile.edit

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.telteto.cyclearound.R
import com.telteto.cyclearound.utils.domain.ImagePicker
import com.telteto.cyclearound.utils.domain.observeEvent
import com.telteto.cyclearound.utils.extension.openPreferenceCenter
import com.telteto.cyclearound.utils.extension.showProfileSavedInfoDialog
import contract.OneLoginDataRepository
import javax.inject.Inject
import view.bindings.ComposeViewBindingA0
import app.permission.PermissionsManager
import app.permission.PermissionsMissing
import com.telteto.cyclearound.utils.extension.viewBinding
import base.BaseFragment
import state.EditProfileUiState
import qe.EventObserver
import state.PermissionsDenied
import state.PermissionsGranted
import androidx.core.content.ContextCompat
import app.common.result.Event
import app.common.result.ImageLoadListener
import app.common.result.Result

class EditProfileFragment : BaseFragment(R.layout.edit_profile_fragment), ImageLoadListener {

    private val binding: ComposeViewBindingA0 by viewBinding(ComposeViewBindingA0::bind)
    private val viewModel: EditProfileViewModel by viewModels()

    /**
     * Lateinit injected field; reading it before injection throws, and it is read only on the
     * delete-account click.
     */
    @Inject
    lateinit var oneLoginDataRepository: OneLoginDataRepository

    @Inject
    lateinit var imagePicker: ImagePicker

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Using viewLifecycleOwner stops observation when the view is destroyed, so a recreated
        // view does not stack a second observer.
        viewModel.events.observeEvent(viewLifecycleOwner, EventObserver(this))
        binding.composeView.setContent {
            // The default EditProfileUiState() is rendered until the LiveData emits its first
            // value.
            val uiState by viewModel.uiState.observeAsState(EditProfileUiState())
            EditProfileScreen(
                photoUrl = uiState.profilePhotoUrl,
                editable = uiState.isEditable,
                onBackClick = { findNavController().navigateUp() },
                onPhotoClick = {
                    val permissionsManager = viewModel.permissionsManager
                    // Succeeds only when every required permission is already granted
                    val result = if (PermissionsManager.cameraPermissions.all {
                            // Checked with the permissions manager's context; an empty
                            // cameraPermissions list makes all() true and counts as granted.
                            ContextCompat.checkSelfPermission(permissionsManager.context, it) ==
                                PackageManager.PERMISSION_GRANTED
                        }
                    ) {
                        Result.Success(permissionsManager)
                    } else {
                        Result.Error(PermissionsMissing)
                    }
                    when (result) {
                        is Result.Success -> viewModel.permissionEvents.value = Event(PermissionsGranted)
                        is Result.Error -> viewModel.permissionEvents.value = Event(PermissionsDenied)
                    }
                },
                onModifyClick = {
                    findNavController().navigate(R.id.to_editPersonalDataFragment)
                },
                onUpdatePasswordClick = {
                    findNavController().navigate(R.id.to_editPasswordFragment)
                },
                onDeleteAccountClick = {
                    val accountId = oneLoginDataRepository.loginData().accessToken
                    openPreferenceCenter(accountId)
                },
                onBillingInfoModifyClick = {
                    findNavController().navigate(R.id.to_editBillingInfoFragment)
                },
            )
        }
        // Fires when another fragment sets a result under this key; the bundle contents are
        // ignored.
        setFragmentResultListener("EditProfileFragment.RESULT") { _, bundle ->
            showProfileSavedInfoDialog()
        }
    }

    /**
     * Both values are required: a null bitmap or a null url returns early, so the view model is
     * never told of a partial load.
     */
    override fun onImageLoaded(url: String?, bitmap: Bitmap?) {
        viewModel.onPhotoChanged(bitmap = bitmap ?: return, photoPath = url ?: return)
    }
}
