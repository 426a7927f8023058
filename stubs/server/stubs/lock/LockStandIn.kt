// Stand-in for the BLE ring lock (AXA), for runs and tests here: a plain device at the Android BLE
// layer Robolectric provides. It advertises "AXA:<ringLockUuid>", answers the status characteristic
// and takes the eKey/OTP/command writes the app's SDK (com.telteto.axasdk) sends, then notifies the
// new status. Not the real lock.
package stubs.lock

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import com.telteto.axasdk.entities.LockStatus
import encoding.bytesToString
import encoding.stringToBytes
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.Shadows.shadowOf
import stubs.backend.Bike

/**
 * A ring lock with the keys of one bike ([eKey]: "-"-separated hex chunks, [passKey]: hex, as the
 * backend serves them with the bike's keys). Writing every eKey chunk in order opens a session for one command:
 * the OTP ([passKey]) turns a locked lock to UNLOCKED and an open one to LOCKED, the SDK's command
 * bytes ([LockStatus.commandBytes]) ask for that position. Anything else is ignored, so the SDK
 * hears nothing back. Status bytes are the SDK's [LockStatus.statusByte].
 *
 * [start] places the lock next to the phone: it answers connections, and advertises when
 * [inRange]. With [closedManually] a lock command leaves it WAITING_TO_BE_LOCKED until [close].
 */
class LockStandIn(
    val ringLockUuid: String,
    private val eKey: String,
    private val passKey: String,
    @Volatile var status: LockStatus = LockStatus.LOCKED,
    private val address: String = "AA:11:22:33:44:55",
) {
    /** False: out of range, not advertising, so a scan never finds it. */
    var inRange = true

    /** True: locking waits for the user to close the ring by hand ([close]). */
    var closedManually = false

    /** Every write the lock received, as hex, in order. */
    val writes: MutableList<String> = CopyOnWriteArrayList()

    private val service = BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
    private val statusCharacteristic = BluetoothGattCharacteristic(
        STATUS,
        BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_NOTIFY,
        BluetoothGattCharacteristic.PERMISSION_READ,
    )
    private val commandCharacteristic = BluetoothGattCharacteristic(
        COMMAND,
        BluetoothGattCharacteristic.PROPERTY_WRITE,
        BluetoothGattCharacteristic.PERMISSION_WRITE,
    )
    private var eKeyChunksReceived = 0
    @Volatile private var subscribed = false
    @Volatile private var gatt: BluetoothGatt? = null
    @Volatile private var client: BluetoothGattCallback? = null

    init {
        statusCharacteristic.addDescriptor(BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE))
        service.addCharacteristic(statusCharacteristic)
        service.addCharacteristic(commandCharacteristic)
    }

    /** Puts the lock next to the phone of [context]; it advertises when [inRange]. */
    fun start(context: Context): LockStandIn {
        val adapter = context.getSystemService(BluetoothManager::class.java).adapter
        val device = adapter.getRemoteDevice(address)
        shadowOf(device).setGattConnectionInterceptor { connection -> accept(connection) }
        if (inRange) {
            val name = "AXA:$ringLockUuid".toByteArray()
            val record = ScanRecord.parseFromBytes(byteArrayOf((name.size + 1).toByte(), 0x09) + name)
            shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, record, -50, 0))
        }
        return this
    }

    /** The user pushes the ring closed: a lock waiting to be locked becomes LOCKED. */
    fun close() {
        if (status == LockStatus.WAITING_TO_BE_LOCKED) moveTo(LockStatus.LOCKED, 0)
    }

    /** A phone connects: serve the lock service and see the phone's requests before its callback. */
    private fun accept(connection: BluetoothGatt) {
        val shadow = shadowOf(connection)
        shadow.addDiscoverableService(service)
        shadow.allowCharacteristicNotification(statusCharacteristic)
        val phone = shadow.gattCallback
        gatt = connection
        client = phone
        subscribed = false
        shadow.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, s: Int, n: Int) = phone.onConnectionStateChange(g, s, n)
            override fun onServicesDiscovered(g: BluetoothGatt, s: Int) = phone.onServicesDiscovered(g, s)

            override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, s: Int) =
                phone.onCharacteristicRead(g, c, statusBytes(), s)

            override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, s: Int) {
                subscribed = !d.value.contentEquals(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)
                phone.onDescriptorWrite(g, d, s)
            }

            override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, s: Int) {
                phone.onCharacteristicWrite(g, c, s)
                received(c.value)
            }
        })
        statusCharacteristic.value = statusBytes()
        // The phone hears of the connection once connectGatt has returned to it.
        Thread { Thread.sleep(100); shadow.notifyConnection(address) }.start()
    }

    private fun received(bytes: ByteArray) {
        writes.add(bytesToString(bytes))
        val chunks = eKey.split("-")
        if (eKeyChunksReceived < chunks.size) {
            eKeyChunksReceived = if (bytes.contentEquals(stringToBytes(chunks[eKeyChunksReceived]))) eKeyChunksReceived + 1 else 0
            return
        }
        eKeyChunksReceived = 0
        val target = when {
            bytes.contentEquals(stringToBytes(passKey)) ->
                if (status == LockStatus.LOCKED) LockStatus.UNLOCKED else LockStatus.LOCKED
            bytes.contentEquals(LockStatus.UNLOCKED.commandBytes) -> LockStatus.UNLOCKED
            bytes.contentEquals(LockStatus.LOCKED.commandBytes) -> LockStatus.LOCKED
            else -> return
        }
        moveTo(if (target == LockStatus.LOCKED && closedManually) LockStatus.WAITING_TO_BE_LOCKED else target, MOTOR_MILLIS)
    }

    /** The ring moves, then the lock notifies its new status once the phone listens. */
    private fun moveTo(target: LockStatus, millis: Long) {
        Thread {
            Thread.sleep(millis)
            status = target
            statusCharacteristic.value = statusBytes()
            val waitUntil = System.currentTimeMillis() + 5000
            while (!subscribed && System.currentTimeMillis() < waitUntil) Thread.sleep(20)
            val g = gatt ?: return@Thread
            if (subscribed) client?.onCharacteristicChanged(g, statusCharacteristic, statusBytes())
        }.start()
    }

    private fun statusBytes() = byteArrayOf(status.statusByte!!)

    companion object {
        private val SERVICE = UUID.fromString("00001523-e513-11e5-9260-0002a5d5c51b")
        private val STATUS = UUID.fromString("00001524-e513-11e5-9260-0002a5d5c51b")
        private val COMMAND = UUID.fromString("00001525-e513-11e5-9260-0002a5d5c51b")
        private val CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        private const val MOTOR_MILLIS = 300L

        /** The lock of a ring-lock [bike] of the backend stand-in, with the keys it serves. */
        fun forBike(bike: Bike) = LockStandIn(bike.ringLockUid!!, bike.ekey!!, bike.passKey!!)
    }
}
