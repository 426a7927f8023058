package app.data

import com.telteto.cyclearound.domain.model.HubModel
import app.common.result.Result2
import kotlinx.coroutines.flow.Flow

interface HubRepository {

    suspend fun getHubs(): Result2<List<HubModel>>
    suspend fun getHub(hubCode: String): Result2<HubModel>
    suspend fun setFavoriteCorner(cornerId: Int): Result2<Unit>
    /**
     * Nullable, so null stays distinct from an empty hub list.
     */
    fun getHubsFlow(): Flow<List<HubModel>>
    /**
     * Takes an ArrayList, not a List.
     */
    suspend fun saveHubs(ids: List<Int>): Result2<Unit>
}
