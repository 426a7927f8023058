/*
 * Wraps the hub API client as a repository: successful responses are mapped to HubModel through
 * toHubModel, and Result.Error values pass through unchanged. Each successful getHubs call also
 * pushes its list into a shared flow. setFavoriteCorner calls getHubs after a successful update so
 * that collectors of the flow see the refreshed list.
 */
package com.telteto.cyclearound.network.repository

import com.telteto.cyclearound.domain.model.HubModel
import com.telteto.cyclearound.network.model.HubCodesRequest
import app.common.result.Result
import app.data.HubApi
import app.data.HubRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import mapper.toHubModel

class HubNetworkRepositoryImpl(private val hubsClient: HubApi) : HubRepository {

    /**
     * replay = 1 keeps only the latest list, so a late collector still gets it; until a successful
     * getHubs, nothing is replayed.
     */
    private val hubsFlow: MutableSharedFlow<List<HubModel>> =
        MutableSharedFlow(replay = 1)

    override fun getHubsFlow() = hubsFlow

    override suspend fun getHubs(): Result<List<HubModel>> =
        when (val result = hubsClient.getHubs()) {
            is Result.Success -> {
                // A null body or null results becomes an empty list, which is still emitted and
                // returned as success.
                val hubs = result.value?.results?.map { it.toHubModel() } ?: emptyList()
                hubsFlow.emit(hubs)
                Result.Success(hubs)
            }
            is Result.Error -> {
                result
            }
        }

    override suspend fun getHub(hubCode: String): Result<HubModel> {
        return when(val result = hubsClient.getHub(hubCode)){
            is Result.Success -> {
                Result.Success(result.value.toHubModel())
            }
            is Result.Error -> {
                result
            }
        }
    }


    override suspend fun setFavoriteCorner(index: Int): Result<Unit> {
        return when (val result = hubsClient.setFavoriteCorner(index)) {
            is Result.Success -> {
                // Refresh the user's hubs so the flow reflects the new favorite corner
                getHubs()
                // The refresh's own outcome is ignored; the caller always gets the original
                // setFavoriteCorner result.
                result
            }
            is Result.Error -> {
                result
            }
        }
    }

    override suspend fun saveHubs(ids: List<Int>): Result<Unit> =
        hubsClient.associateHubs(HubCodesRequest(ids))
}
