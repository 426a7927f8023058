/*
 * Fetches a bike's ring lock keys through BikeKeysApi and maps a successful payload into the
 * domain RingLockKeys, passing errors through unchanged.
 */
package com.telteto.cyclearound.network.repository

import app.common.result.Result
import app.data.BikeKeysApi
import app.data.RingLockKeysSource
import com.telteto.cyclearound.domain.model.RingLockKeys

class BikeNetworkRepositoryImpl(
    private val client: BikeKeysApi
) : RingLockKeysSource {
    override suspend fun getRingLockKeys(bikeId: Int): Result<RingLockKeys> {
        return when (val result = client.fetchKeys(bikeId)) {
            is Result.Success -> {
                // A null uUid, passKey or eKey becomes an empty string, so a Success can still
                // carry empty keys.
                Result.Success(
                    RingLockKeys(
                        ringLockUuid = result.value.uUid.orEmpty(),
                        passKey = result.value.passKey.orEmpty(),
                        eKey = result.value.eKey.orEmpty(),
                    )
                )
            }
            is Result.Error -> {
                result
            }
        }
    }
}
