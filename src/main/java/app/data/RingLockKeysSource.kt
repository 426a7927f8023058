package app.data

import com.telteto.cyclearound.domain.model.RingLockKeys
import app.common.result.Result2

interface RingLockKeysSource {
    /**
     * Keys for one bike id, wrapped in Result2 like the API calls.
     */
    suspend fun getRingLockKeys(bikeId: Int): Result2<RingLockKeys>
}
