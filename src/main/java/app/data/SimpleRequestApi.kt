package app.data

import app.common.result.Result

interface SimpleRequestApi {

    /**
     * Sends a single String key and gets back only Result<Unit>.
     */
    suspend fun submitValue(key: String): Result<Unit>
}
