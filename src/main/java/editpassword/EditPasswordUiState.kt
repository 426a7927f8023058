package editpassword

import com.telteto.cyclearound.domain.model.Password

/**
 * State of the change-password screen: the typed password, the five rule flags shown as a
 * checklist, whether errors are shown, whether the whole password is acceptable, and the loader.
 */
data class EditPasswordUiState(
    val password: Password = Password(""),
    val hasMinimumLength: Boolean = false,
    val hasUpperCase: Boolean = false,
    val hasLowerCase: Boolean = false,
    val hasDigit: Boolean = false,
    val hasSpecialCharacter: Boolean = false,
    val showErrors: Boolean = false,
    val hasValidCharacters: Boolean = false,
    val isLoading: Boolean = false,
)
