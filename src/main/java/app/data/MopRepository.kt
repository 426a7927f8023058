/*
 * Contract for mop data: fetching the list, starting one with a notify URL and type, completing
 * one by transaction id, and observing the current mop.
 */
package app.data

import com.telteto.cyclearound.domain.model.InitMopModel
import com.telteto.cyclearound.domain.model.MopModel
import com.telteto.cyclearound.domain.model.MopType
import com.telteto.cyclearound.domain.model.MopsModel
import app.common.result.Result
import kotlinx.coroutines.flow.StateFlow

interface MopRepository {
    suspend fun getMops(): Result<MopsModel>
    suspend fun initMop(notifyUrl: String, type: MopType): Result<InitMopModel>
    /**
     * Takes only a transaction id and returns a plain String, not a model.
     */
    suspend fun completeMop(txId: String): Result<String>
    /**
     * The value is nullable, so collectors must handle having no mop.
     */
    fun getMopsFlow(): StateFlow<MopModel?>
}
