/*
 * Models the results of Bluetooth GATT callbacks as one sealed hierarchy, with a data class for
 * each callback kind. Each class carries the callback's integer status along with the
 * characteristic, descriptor, value or RSSI it reported, so consumers can match exhaustively on
 * the subclass. Each toString override names the callback in the On... form and prints the status
 * as a readable name.
 */
package ble.gatt.events

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import util.CoroutineUtils

sealed class GattEvent {

    /**
     * Raw integer status from the GATT callback; the subclasses print it through
     * CoroutineUtils.statusName instead of as a bare number.
     */
    abstract val status: Int

    data class ServicesDiscovered(override val status: Int): GattEvent() {
        override fun toString() = "OnServicesDiscovered(status=${CoroutineUtils.statusName(status)})"
    }

    /**
     * Generated equals compares the ByteArray by reference, not by contents.
     */
    data class CharacteristicRead(
        val characteristic: BluetoothGattCharacteristic,
        val value: ByteArray?,
        override val status: Int,
    ) : GattEvent() {
        /**
         * Prints only the value's length, or 0 for a null value, so the payload bytes never appear
         * in logs.
         */
        override fun toString(): String =
            "OnCharacteristicRead(characteristic=${characteristic.uuid}, value=${value?.size ?: 0} bytes, status=${CoroutineUtils.statusName(status)})"
    }

    data class CharacteristicWrite(
        val characteristic: BluetoothGattCharacteristic,
        override val status: Int,
    ) : GattEvent() {
        override fun toString(): String =
            "OnCharacteristicWrite(characteristic=${characteristic.uuid}, status=${CoroutineUtils.statusName(status)})"
    }

    data class DescriptorRead(
        val descriptor: BluetoothGattDescriptor,
        val value: ByteArray?,
        override val status: Int,
    ) : GattEvent() {
        override fun toString(): String =
            "OnDescriptorRead(descriptor=${descriptor.uuid}, value=${value?.size ?: 0} bytes, status=${CoroutineUtils.statusName(status)})"
    }

    data class DescriptorWrite(
        val descriptor: BluetoothGattDescriptor,
        override val status: Int,
    ) : GattEvent() {
        override fun toString(): String =
            "OnDescriptorWrite(descriptor=${descriptor.uuid}, status=${CoroutineUtils.statusName(status)})"
    }

    data class ReadRemoteRssi(
        val rssi: Int,
        override val status: Int,
    ) : GattEvent() {
        override fun toString(): String =
            "OnReadRemoteRssi(rssi=$rssi, status=${CoroutineUtils.statusName(status)})"
    }

}
