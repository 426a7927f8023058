package consents

import com.telteto.cyclearound.domain.model.HubModel

/**
 * State of the consents screen: the user's hubs (for their data-sharing documents) and whether
 * the hub picker sheet is open.
 */
data class EditConsentsState(
    val hubs: List<HubModel> = emptyList(),
    val showHubSheet: Boolean = false,
)
