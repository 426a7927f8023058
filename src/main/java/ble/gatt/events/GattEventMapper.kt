package ble.gatt.events

import com.juul.kable.State

/**
 * Codes missing from this table fall through to the wrapping branch, so adding a case here changes
 * the type callers get.
 */
object GattEventMapper {

    // Status code 0 maps to null; codes without a dedicated status are wrapped as they are.
    fun fromCode(code: Int): State.Disconnected.Status? = when (code) {
        0 -> null
        1 -> State.Disconnected.Status.L2CapFailure
        8 -> State.Disconnected.Status.Timeout
        19 -> State.Disconnected.Status.PeripheralDisconnected
        22 -> State.Disconnected.Status.CentralDisconnected
        34 -> State.Disconnected.Status.LinkManagerProtocolTimeout
        62 -> State.Disconnected.Status.Failed
        256 -> State.Disconnected.Status.Cancelled
        else -> State.Disconnected.Status.Unknown(code)
    }
}
