package app.data

import com.telteto.cyclearound.domain.model.RingLockKeys
import app.common.result.Result

interface RingLockKeysSource {
    /**
     * Keys for one bike id, wrapped in Result like the API calls.
     */
    suspend fun getRingLockKeys(bikeId: Int): Result<RingLockKeys>
}
