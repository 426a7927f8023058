package progress

import com.telteto.axasdk.entities.LockStatus
import com.telteto.axasdk.entities.ProgressErrorType
import com.telteto.axasdk.entities.ProgressStatusType

/**
 * One progress report of TeltetoAxaSdk.sendLockData; lockStatusRawBytes is the last status read, as
 * hex.
 */
data class ProgressData(
    val operationStatus: ProgressStatusType = ProgressStatusType.UNKNOWN,
    val lockStatus: LockStatus,
    val lockStatusRawBytes: String? = null,
    val error: ProgressErrorType? = null
)
