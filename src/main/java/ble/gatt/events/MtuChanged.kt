/*
 * GATT event for an MTU change, printed with a readable status name.
 */
package ble.gatt.events

import util.CoroutineUtils

data class MtuChanged(val mtu: Int, override val status: Int) : GattEvent() {
    override fun toString() = "OnMtuChanged(mtu=$mtu, status=${CoroutineUtils.statusName(status)})"
}
