package state

/**
 * State of the edit-account screen: its title, whether the personal data can be edited, the
 * profile photo and whether the user has accepted the terms (has an access code).
 */
data class EditProfileUiState(
    val title: String = "",
    val isEditable: Boolean = true,
    val profilePhotoUrl: String = "",
    val isUserTncsConfirmed: Boolean = false,
)
