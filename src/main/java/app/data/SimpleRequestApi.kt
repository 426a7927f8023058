package app.data

import app.common.result.Result2

interface SimpleRequestApi {

    /**
     * Sends a single String key and gets back only Result2<Unit>.
     */
    suspend fun submitValue(key: String): Result2<Unit>
}
