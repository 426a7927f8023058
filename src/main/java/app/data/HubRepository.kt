/*
 * Contract for hub data: a one-shot list and a single hub by code, favoriting a corner, saving
 * hubs by integer id, and a Flow of the hub list for observers.
 */
package app.data

import com.telteto.cyclearound.domain.model.HubModel
import app.common.result.Result
import kotlinx.coroutines.flow.Flow

interface HubRepository {

    suspend fun getHubs(): Result<List<HubModel>>
    suspend fun getHub(hubCode: String): Result<HubModel>
    suspend fun setFavoriteCorner(cornerId: Int): Result<Unit>
    fun getHubsFlow(): Flow<List<HubModel>>
    suspend fun saveHubs(ids: List<Int>): Result<Unit>
}
