/*
 * Wraps a string payload in a StatusRequest and uploads it through the injected client. On success
 * it logs the payload and returns Unit; any error result is passed back unchanged.
 */
package com.telteto.cyclearound.network.repository

import app.common.result.Result
import app.data.RingLockLogApi
import app.data.SimpleRequestApi
import logging.Logger
import com.telteto.cyclearound.network.model.StatusRequest

class StatusNetworkRepositoryImpl(private val client: RingLockLogApi) : SimpleRequestApi {

    override suspend fun submitValue(payload: String): Result<Unit> {
        val request = StatusRequest(payload)
        return when (val result = client.uploadStatusLog(request)) {
            is Result.Success -> {
                // Runs only after a successful upload, never on error.
                Logger.onLogSent(payload)
                Result.Success(Unit)
            }
            is Result.Error -> result
        }
    }
}
