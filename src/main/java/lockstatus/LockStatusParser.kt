package lockstatus

import com.telteto.axasdk.entities.LockStatus

/**
 * Reads the first byte of the status characteristic; an empty or unknown value gives UNKNOWN.
 */
fun parseLockStatus(bytes: ByteArray): LockStatus =
    LockStatus.entries.firstOrNull { it.statusByte == bytes.firstOrNull() } ?: LockStatus.UNKNOWN
