/*
 * Home event that carries a list of corner models.
 */
package booking

import com.telteto.cyclearound.domain.model.CornerModel

data class GenerateMarkers(val corners: List<CornerModel>) : HomeEvent()
