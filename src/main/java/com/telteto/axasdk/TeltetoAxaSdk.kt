/*
 * Drives one Bluetooth LE session with a lock advertised as "AXA:" plus the given id: it scans,
 * connects, reads the status characteristic, optionally writes eKey chunks and a command, then
 * watches status notifications until the target status appears. Each step goes through
 * updateState, which merges the change into one ProgressData and passes it to the caller's
 * callback. sendLockData cancels the prior run and replaces the callback and state, so one run per
 * instance is active at a time. Runs end early by cancelling their own scope. The shared catch
 * then disconnects and turns timeouts and other exceptions into ERROR states.
 */
package com.telteto.axasdk

import android.util.Log
import com.juul.kable.Advertisement
import com.juul.kable.Peripheral
import com.juul.kable.WriteType
import com.juul.kable.characteristicOf
import com.juul.kable.peripheral
import com.telteto.axasdk.common.LogLevel
import com.telteto.axasdk.common.ScannerFactory
import com.telteto.axasdk.entities.LockStatus
import com.telteto.axasdk.entities.ProgressErrorType
import com.telteto.axasdk.entities.ProgressStatusType
import encoding.bytesToString
import encoding.stringToBytes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import lockstatus.parseLockStatus
import logging.Logger
import progress.ProgressData

/**
 * The log level is written to the shared Logger settings on construction and is also passed to
 * each scanner.
 */
class TeltetoAxaSdk(private val logLevel: LogLevel) {

    constructor() : this(LogLevel.ERRORS)

    init {
        // Logger.settings is a global object, so the most recently constructed instance sets the
        // level for all of them.
        Logger.settings.level = logLevel
    }

    /**
     * Set once a connection starts, and cleared only by disconnectPeripheral when its disconnect
     * finishes within 5 s.
     */
    private var peripheral: Peripheral? = null
    /**
     * Holds the current run; the next sendLockData cancels it before starting another.
     */
    private var sendJob: Job? = null
    private var stateListener: ((ProgressData) -> Unit)? = null
    /**
     * Reset at each sendLockData call and otherwise changed only through updateState.
     */
    private var state = ProgressData(lockStatus = LockStatus.UNKNOWN)

    companion object {
        // Both characteristics share one service: the status one (1524) is read and observed, and
        // the command one (1525) is written.
        private val statusCharacteristic =
            characteristicOf(
                "00001523-e513-11e5-9260-0002a5d5c51b",
                "00001524-e513-11e5-9260-0002a5d5c51b",
            )
        private val commandCharacteristic =
            characteristicOf(
                "00001523-e513-11e5-9260-0002a5d5c51b",
                "00001525-e513-11e5-9260-0002a5d5c51b",
            )

        // If the disconnect takes longer than 5 s, the timeout absorbs it and the field keeps the
        // old peripheral.
        private suspend fun disconnectPeripheral(sdk: TeltetoAxaSdk) {
            sdk.peripheral?.let { existingPeripheral ->
                Logger.verbose("Disconnecting existing peripheral")

                withTimeoutOrNull(5000) {
                    existingPeripheral.disconnect()
                    sdk.peripheral = null
                }
            }
        }
        // Returns the first advertisement the scanner emits for the name. Any exception while
        // scanning, cancellation included, yields null, which the caller reports as ADV_NOT_FOUND.
        private suspend fun getLockAdvertisement(sdk: TeltetoAxaSdk, lockName: String): Advertisement? {
            return try {
                ScannerFactory.createScanner(lockName, sdk.logLevel).let {
                    val results = it.advertisements
                    val result = results.first()
                    result
                }
            } catch (ignored: Exception) {
                null
            }
        }
    }

    fun sendLockData(
        deviceUuid: String,
        eKey: String?,
        passkey: String?,
        targetStatus: LockStatus?,
        progressBlock: (ProgressData) -> Unit
    ) {
        // A pure status read (all three null) gets 20 s and any write gets 30 s. The same value
        // bounds both the timed block and the post-write watcher.
        val timeout = if (eKey == null && passkey== null && targetStatus == null) {
            20000
        } else {
            30000
        }
        val advertisedName = "AXA:$deviceUuid"
        state = ProgressData(lockStatus = LockStatus.UNKNOWN)
        stateListener = progressBlock
        sendJob?.cancel(null)

        sendJob = CoroutineScope(Dispatchers.Default).launch {
            var error: Exception? = null

            try {
                updateState(status = ProgressStatusType.SCANNING)

                // Everything from the disconnect through the 5 s notification check must finish in
                // time. On expiry a TimeoutCancellationException reaches the catch and becomes
                // TIMEOUT.
                withTimeout(timeout.toLong()) {
                    disconnectPeripheral(this@TeltetoAxaSdk)

                    val advertisement = getLockAdvertisement(this@TeltetoAxaSdk, advertisedName)

                    if (advertisement == null) {
                        updateState(
                            status = ProgressStatusType.ERROR,
                            error = ProgressErrorType.ADV_NOT_FOUND
                        )

                        cancel(null)
                        return@withTimeout
                    }

                    Logger.verbose("Connecting to Adv")
                    val newPeripheral = this@withTimeout.peripheral(advertisement)
                    peripheral = newPeripheral
                    newPeripheral.connect()
                    updateState(status = ProgressStatusType.CONNECTED)
                    Logger.verbose("Connected, discovering services")

                    // The status is read once before any write. If it already equals targetStatus,
                    // the run ends as SUCCESS with nothing written. A null targetStatus never
                    // matches, so a read-only call goes on to the check below.
                    peripheral?.read(statusCharacteristic)?.let { statusBytes ->
                        val status = parseLockStatus(statusBytes)
                        Logger.verbose("Lock current status: ${status.name}")
                        updateState(lockStatus = status, lockStatusRawBytes = bytesToString(statusBytes))

                        if (status == targetStatus) {
                            updateState(status = ProgressStatusType.SUCCESS)
                            cancel(null)
                            return@withTimeout
                        }
                    }

                    if (eKey != null) {
                        // For example, "a-b-c" is written as three separate with-response writes,
                        // in order, before EKEY_WROTE is posted.
                        val eKeyStrings = eKey.split("-")
                        updateState(status = ProgressStatusType.WRITING)
                        Logger.verbose("Writing eKey")

                        eKeyStrings.forEach { eKeyString ->
                            peripheral?.let { peripheral ->
                                val eKeyChunk = stringToBytes(eKeyString)

                                peripheral.write(commandCharacteristic, eKeyChunk, WriteType.WithResponse)
                            }
                        }

                        updateState(status = ProgressStatusType.EKEY_WROTE)
                    }

                    // An eKey-only or read-only call finishes here. Past this point either passkey or
                    // targetStatus is non-null, so the !! below cannot fail.
                    if (passkey == null && targetStatus == null) {
                        updateState(status = ProgressStatusType.SUCCESS)
                        cancel(null)
                        return@withTimeout
                    }

                    updateState(status = ProgressStatusType.WRITING)
                    Logger.verbose("Writing command")

                    // passkey takes precedence when both are given; otherwise the target status's
                    // command bytes are written.
                    peripheral?.write(
                        commandCharacteristic,
                        passkey?.let {
                            stringToBytes(it)
                        } ?: targetStatus!!.commandBytes,
                        WriteType.WithResponse
                    )

                    updateState(status = ProgressStatusType.WRITING_DONE)
                    // This watcher is a child of sendJob but not of the timed block, so it keeps
                    // running after the timed block returns, for at most the run timeout. It stops
                    // sendJob itself on a final outcome.
                    val runJob = this@launch.coroutineContext[Job]
                    // After its own cancel() the watcher ends with a CancellationException, so
                    // peripheral.disconnect() runs only when the observation times out or the flow
                    // completes.
                    this@launch.launch {
                        peripheral?.let { peripheral ->
                            withTimeoutOrNull(timeout.toLong()) { peripheral.observe(statusCharacteristic)?.collect { incomingBytes ->
                                val lockStatus = parseLockStatus(incomingBytes)
                                Logger.verbose("Lock status changed: $lockStatus")

                                if (lockStatus == targetStatus) {
                                    updateState(status = ProgressStatusType.SUCCESS, lockStatus = lockStatus, lockStatusRawBytes = bytesToString(incomingBytes))
                                    // Cancelling runJob ends the whole run, including the 5 s
                                    // check below if it is still waiting.
                                    runJob?.cancel(null)
                                    cancel()
                                    return@collect
                                }

                                // Seeing UNLOCKED while waiting for LOCKED is reported as
                                // MANUAL_LOCK_TIMEOUT and ends the run.
                                if (targetStatus == LockStatus.LOCKED && lockStatus == LockStatus.UNLOCKED) {
                                    updateState(
                                        status = ProgressStatusType.ERROR,
                                        lockStatus = lockStatus,
                                        lockStatusRawBytes = bytesToString(incomingBytes),
                                        error = ProgressErrorType.MANUAL_LOCK_TIMEOUT
                                    )
                                    runJob?.cancel(null)
                                    cancel()
                                    return@collect
                                }

                                // Any other known status only updates lockStatus and keeps the
                                // watcher going.
                                if (lockStatus != LockStatus.UNKNOWN) {
                                    updateState(
                                        lockStatus = lockStatus,
                                        lockStatusRawBytes = bytesToString(incomingBytes)
                                    )
                                }
                            } }
                            peripheral.disconnect()
                        }
                    }

                    // Any first status notification within 5 s counts as an answer to the command.
                    // A timeout gives null and a missing peripheral gives false, and both lead to
                    // SEND_ANOTHER_OTP.
                    val success = withTimeoutOrNull(5 * 1000) {
                        val incomingBytes = peripheral?.observe(statusCharacteristic)?.first()
                        incomingBytes != null
                    }

                    if (success != true) {
                        updateState(
                            status = ProgressStatusType.ERROR,
                            error = ProgressErrorType.SEND_ANOTHER_OTP
                        )

                        cancel(null)
                    }
                }
            } catch (ex: Exception) {
                error = ex
            }

            // Every exception, cancellation included, triggers a disconnect. Only non-cancellation
            // exceptions are logged with a stack trace.
            error?.let {
                disconnectPeripheral(this@TeltetoAxaSdk)

                if (it !is kotlin.coroutines.cancellation.CancellationException) {
                    Log.e("TeltetoAxaSDK", "Exception: ${it.message}")
                    it.printStackTrace()
                }

                if (it is TimeoutCancellationException) {
                    Log.e("TeltetoAxaSDK", "Operation timeout")

                    // in case we have previous errors report it back, otherwise timeout
                    val newError = if (state.operationStatus == ProgressStatusType.ERROR) {
                        state.error
                    } else {
                        ProgressErrorType.TIMEOUT
                    }

                    updateState(status = ProgressStatusType.ERROR, error = newError)
                } else {
                    // Plain cancellations are the early-stop path and leave the state as it is;
                    // other exceptions become GENERIC.
                    if (it !is kotlin.coroutines.cancellation.CancellationException) {
                        updateState(
                            status = ProgressStatusType.ERROR,
                            error = ProgressErrorType.GENERIC
                        )
                    }
                }
            }
        }
    }

    /**
     * Called from both the run coroutine and the watcher on Default dispatcher threads, so updates
     * are serialized.
     */
    @Synchronized
    private fun updateState(
        status: ProgressStatusType? = null,
        lockStatus: LockStatus? = null,
        lockStatusRawBytes: String? = null,
        error: ProgressErrorType? = null
    ) {
        // Null arguments keep the old value, so no field can be cleared here. For example,
        // updateState(status = WRITING) keeps the last lockStatus and error.
        state = state.copy(
            operationStatus = status ?: state.operationStatus,
            lockStatus = lockStatus ?: state.lockStatus,
            lockStatusRawBytes = lockStatusRawBytes ?: state.lockStatusRawBytes,
            error = error ?: state.error
        )

        // The listener runs on the calling background thread for every call, even when nothing
        // changed.
        stateListener?.invoke(state)
    }
}
