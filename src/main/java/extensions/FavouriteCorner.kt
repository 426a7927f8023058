package extensions

import com.telteto.cyclearound.domain.model.CornerModel
import com.telteto.cyclearound.domain.model.HubModel

/**
 * The user's favourite corner among the corners of [hubs], or null when none is marked.
 */
fun getFavouriteCorner(hubs: List<HubModel>): CornerModel? =
    hubs.flatMap { it.corners }.firstOrNull { it.favourite }
