package lockstatus

import com.telteto.axasdk.entities.LockStatus
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * parseLockStatus reads each status byte of the LockStatus table, and UNKNOWN for anything else.
 */
class ParseLockStatusTest {

    @Test
    fun eachStatusByteAndAnUnknownOne() {
        assertEquals(LockStatus.UNLOCKED, parseLockStatus(byteArrayOf(0x00)))
        assertEquals(LockStatus.LOCKED, parseLockStatus(byteArrayOf(0x01)))
        assertEquals(LockStatus.WAITING_TO_BE_LOCKED, parseLockStatus(byteArrayOf(0x02)))
        assertEquals(LockStatus.UNKNOWN, parseLockStatus(byteArrayOf(0x7F)))
        assertEquals(LockStatus.UNKNOWN, parseLockStatus(byteArrayOf()))
        assertEquals(0, LockStatus.UNLOCKED.ordinal)
    }
}
