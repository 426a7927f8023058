package com.telteto.axasdk.entities

/**
 * The lock's position.
 *
 * [statusByte] is the value the lock reports on the status characteristic (…1524); any other value
 * parses as UNKNOWN. [commandBytes] is what is written to the command characteristic (…1525) to ask
 * for this position when no OTP is given. This table is the one place the byte values are set.
 */
enum class LockStatus(val statusByte: Byte?, val commandBytes: ByteArray) {
    UNLOCKED(0x00, byteArrayOf(0x01)),
    LOCKED(0x01, byteArrayOf(0x02)),
    WAITING_TO_BE_LOCKED(0x02, byteArrayOf()),
    UNKNOWN(null, byteArrayOf())
}
