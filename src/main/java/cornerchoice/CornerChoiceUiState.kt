package cornerchoice

import com.telteto.cyclearound.domain.model.CornerModel

/**
 * State of the corner-choice screen: the corners of the user's hubs, the chosen one (null until a
 * corner is picked), and whether the screen edits an existing choice.
 */
data class CornerChoiceUiState(
    val corners: List<CornerModel> = emptyList(),
    val isConfirmEnabled: Boolean = false,
    val selectedId: Int? = null,
    val isLoading: Boolean = false,
    val isEditMode: Boolean = false,
)
