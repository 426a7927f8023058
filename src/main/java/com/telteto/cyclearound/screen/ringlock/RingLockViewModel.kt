/*
 * Drives a ring lock screen for one booking: it watches the booking named by the saved
 * "bookingId", checks location, GPS, scan-permission and Bluetooth prerequisites, and sends status
 * queries or lock and unlock commands through TeltetoAxaSdk. Screen data lives in the uiState
 * flow, which is also exposed as LiveData, while one-shot outcomes go out as Event-wrapped
 * UnlockState values on events. The writingSdk flag lets one SDK command run at a time: it is set
 * before sending and cleared by a SUCCESS or ERROR progress report, or when no key pair is
 * available. Commands need an eKey/passkey pair that is fetched lazily and dropped when the SDK
 * asks for another OTP, which starts a retry. Booking state moves from READY to ON_GOING before
 * the first command, and to TERMINATED after a lock when the end type is TERMINATE.
 */
package com.telteto.cyclearound.screen.ringlock

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.common.result.CancelledState
import app.common.result.CompletedState
import app.common.result.Event
import app.common.result.Result
import app.data.BookingRepository
import app.data.RingLockKeysSource
import app.data.SimpleRequestApi
import app.permission.BookingStateUpdater
import app.permission.ScanPermissions
import com.telteto.axasdk.TeltetoAxaSdk
import com.telteto.axasdk.entities.LockStatus
import com.telteto.axasdk.entities.ProgressStatusType
import com.telteto.axasdk.entities.ProgressErrorType
import com.telteto.cyclearound.domain.entity.BookingState
import com.telteto.cyclearound.domain.model.BookingType
import com.telteto.cyclearound.domain.usecase.LocationPermissionUseCase
import logging.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import state.LockNotFoundState
import state.ConnectedState
import state.DisconnectedState
import state.ErrorState
import state.IdleState
import state.LoadingState
import state.OpenState
import state.PendingState
import state.RingLockState
import state.LockClosedState
import state.UnlockState
import state.UnlockedState

/**
 * savedState is read once in init for the booking id and is not kept as a property.
 */
class RingLockViewModel(
    private val teltetoAxaSdk: TeltetoAxaSdk,
    private val bookingNetworkRepository: BookingRepository,
    private val locationPermissionUseCase: LocationPermissionUseCase,
    private val permissionChecker: ScanPermissions,
    private val bikeNetworkRepository: RingLockKeysSource,
    private val bookingStateRepository: BookingStateUpdater,
    private val statusNetworkRepository: SimpleRequestApi,
    savedState: SavedStateHandle
) : ViewModel() {
    /**
     * Holds the booking, the cached key pair in ringLockOtp, endBookingType and the isLoading and
     * writingSdk flags; every change goes through update, so each copy starts from the latest
     * value.
     */
    val uiState = MutableStateFlow(RingLockState())
    val uiStateLiveData = uiState.asLiveData()

    /**
     * Set with value from coroutine code on the main thread and with postValue from
     * checkRequirements; a posted value is delivered after any value set during the same
     * main-thread pass.
     */
    private val mutableEvents = MutableLiveData<Event<UnlockState>>()
    val events: LiveData<Event<UnlockState>> = mutableEvents

    init {
        // Without a "bookingId" entry nothing is loaded and init emits no event.
        val bookingId = savedState.get<Int>("bookingId")
        if (bookingId != null) {
            viewModelScope.launch {
                // The collection lasts as long as the ViewModel, so every emission of the bookings
                // flow reruns the whole decision below, including a new status query or event.
                bookingNetworkRepository.getBookingsFlow().collect { bookings ->
                    val booking = bookings.firstOrNull { it.id == bookingId }
                    uiState.update { it.copy(booking = booking) }

                    // Example: a RING_LOCK booking in READY state only gets PendingState and the
                    // lock is not contacted; a RING_LOCK booking in any other state is queried
                    // once the prerequisites pass; a missing booking or another type yields
                    // DisconnectedState.
                    if (booking != null && booking.type == BookingType.RING_LOCK) {
                        if (booking.status == BookingState.READY) {
                            mutableEvents.value = Event(PendingState)
                        } else {
                            if (checkRequirements()) {
                                getRingLockStatus()
                            } else {
                                // checkRequirements has already posted its ErrorState, so
                                // observers receive this DisconnectedState first and that
                                // ErrorState after it.
                                mutableEvents.value = Event(DisconnectedState)
                            }
                        }
                    } else {
                        mutableEvents.value = Event(DisconnectedState)
                    }
                }
            }
        }
    }

    /**
     * Stores the bike's eKey/passkey pair in ringLockOtp; changeLockStatus waits for it before
     * reading the pair. isLoading is cleared here only on failure, so after success it stays
     * raised for the command that follows.
     */
    private suspend fun getBikeRingLockKeys(bikeId: Int) {
        uiState.update { it.copy(isLoading = true) }

        when (val result = bikeNetworkRepository.getRingLockKeys(bikeId)) {
            is Result.Error -> {
                Logger.log("getBikeRingLockKeys error ${result.errorType}")
                uiState.update { it.copy(isLoading = false) }
                mutableEvents.value = Event(ErrorState(result.errorType))
            }

            is Result.Success -> {
                uiState.update { it.copy(ringLockOtp = Pair(result.value.eKey, result.value.passKey)) }
            }
        }
    }

    /**
     * Steps in order: prerequisite check, single-command guard, moving a READY booking to
     * ON_GOING, fetching keys if none are cached, then the SDK call whose progress reports become
     * events. Only the UNLOCKED and LOCKED targets send anything.
     */
    fun changeLockStatus(targetStatus: LockStatus) {
        viewModelScope.launch {
            // A failed check has already posted its ErrorState; writingSdk is left alone because
            // it is only set below.
            if (!checkRequirements()) {
                uiState.update { it.copy(isLoading = false) }
                return@launch
            }

            // The check and the set below run on the main thread with no suspension between them,
            // so a call made while a command is in flight returns without effect.
            if (uiState.value.writingSdk) return@launch
            uiState.update { it.copy(writingSdk = true) }

            val ringLockUuid = uiState.value.booking?.bike?.ringLockUuid ?: ""
            // With no booking this falls back to READY, but the block below needs a booking and
            // skips.
            val bookingStatus = uiState.value.booking?.status ?: BookingState.READY

            uiState.value.booking?.let { booking ->
                if (bookingStatus == BookingState.READY) {
                    // If the move to ON_GOING fails, both flags are reset and nothing is sent to
                    // the lock.
                    val result = bookingStateRepository.updateBookingState(booking, BookingState.ON_GOING)
                    if (result is Result.Error) {
                        uiState.update { it.copy(writingSdk = false, isLoading = false) }
                        mutableEvents.value = Event(ErrorState(result.errorType))
                        return@launch
                    }
                }
            }

            // Keys are fetched only when none are cached. SEND_ANOTHER_OTP, and during a lock also
            // MANUAL_LOCK_TIMEOUT, clears them, so the next call fetches a fresh pair.
            if (uiState.value.ringLockOtp == null) {
                uiState.value.booking?.bike?.id?.let { bikeId ->
                    getBikeRingLockKeys(bikeId)
                }
            }

            // When ringLockOtp is still null because the fetch failed or there is no booking or
            // bike id, the elvis branch clears writingSdk so later calls get past the guard.
            uiState.value.ringLockOtp?.let { otp ->
                uiState.update { it.copy(isLoading = true) }
                statusNetworkRepository.submitValue("Axa SDK: change lock status • targetStatus: ${targetStatus.name}• ringLockUuid: ${ringLockUuid}")
                when (targetStatus) {
                    LockStatus.UNLOCKED -> {
                        // The SDK reports on its own thread; each report is handled on the main
                        // thread, in order, where the events are set.
                        teltetoAxaSdk.sendLockData(
                            deviceUuid = ringLockUuid,
                            eKey = otp.first,
                            passkey = otp.second,
                            targetStatus = LockStatus.UNLOCKED
                        ) { progressData -> viewModelScope.launch {
                            // A separate launch sends the report text without holding up the
                            // handling of the same report below.
                            viewModelScope.launch {
                                statusNetworkRepository.submitValue("Axa SDK: progress data • " +
                                        "operationStatus: ${progressData.operationStatus.name} • " +
                                        "lockStatus: ${progressData.lockStatus.name} • " +
                                        "lockStatusRawBytes: ${progressData.lockStatusRawBytes} • " +
                                        "error: ${progressData.error ?: "N/A"}" +
                                        "• ringLockUuid: ${ringLockUuid}")
                            }
                            // The first LockStatus constant is reported as unlocked
                            if (progressData.lockStatus == LockStatus.UNLOCKED) {
                                mutableEvents.value = Event(UnlockedState)
                            }
                            // Reports other than SUCCESS and ERROR are ignored. Example: SUCCESS
                            // with lockStatus UNLOCKED yields only UnlockedState, while SUCCESS
                            // with any other lockStatus yields OpenState.
                            when (progressData.operationStatus) {
                                ProgressStatusType.SUCCESS -> {
                                    uiState.update { it.copy(writingSdk = false) }
                                    if (progressData.lockStatus != LockStatus.UNLOCKED) {
                                        mutableEvents.value = Event(OpenState)
                                    }
                                }

                                ProgressStatusType.ERROR -> {
                                    uiState.update { it.copy(writingSdk = false) }
                                    when (progressData.error) {
                                        ProgressErrorType.SEND_ANOTHER_OTP -> {
                                            // writingSdk was cleared just above, so the retry gets
                                            // past the guard; with the pair cleared, the retry
                                            // fetches new keys before resending the same target.
                                            uiState.update { it.copy(ringLockOtp = null) }
                                            changeLockStatus(targetStatus = targetStatus)
                                        }

                                        else -> {
                                            // Any other error yields OpenState whatever lockStatus
                                            // it carries, so an error report with lockStatus
                                            // UNLOCKED sets UnlockedState and then OpenState.
                                            Logger.log("AxaSDK error: ${progressData.error}")
                                            uiState.update { it.copy(isLoading = false) }
                                            mutableEvents.value = Event(OpenState)
                                        }
                                    }
                                }
                                else -> Unit
                            }
                        } }
                    }

                    LockStatus.LOCKED -> {
                        teltetoAxaSdk.sendLockData(
                            deviceUuid = ringLockUuid,
                            eKey = otp.first,
                            passkey = otp.second,
                            targetStatus = LockStatus.LOCKED
                        ) { progressData -> viewModelScope.launch {
                            viewModelScope.launch {
                                statusNetworkRepository.submitValue("Axa SDK: progress data • " +
                                        "operationStatus: ${progressData.operationStatus.name} • " +
                                        "lockStatus: ${progressData.lockStatus.name} • " +
                                        "lockStatusRawBytes: ${progressData.lockStatusRawBytes} • " +
                                        "error: ${progressData.error ?: "N/A"}" +
                                        "• ringLockUuid: ${ringLockUuid}")
                            }
                            // IdleState is set for any report in this state, before and regardless
                            // of its operation status.
                            if (progressData.lockStatus == LockStatus.WAITING_TO_BE_LOCKED) {
                                mutableEvents.value = Event(IdleState)
                            }
                            when (progressData.operationStatus) {
                                ProgressStatusType.SUCCESS -> {
                                    uiState.update { it.copy(writingSdk = false) }
                                    // WAITING_TO_BE_LOCKED has already yielded IdleState above, so
                                    // OpenState is kept for SUCCESS ending in any status other
                                    // than that or LOCKED.
                                    if (progressData.lockStatus != LockStatus.WAITING_TO_BE_LOCKED
                                        && progressData.lockStatus != LockStatus.LOCKED) {
                                        mutableEvents.value = Event(OpenState)
                                    }
                                    // With a TERMINATE end type the booking must first reach
                                    // TERMINATED; LoadingState follows only if that update
                                    // succeeds, and straight away for other end types. isLoading
                                    // stays raised on this path.
                                    if (progressData.lockStatus == LockStatus.LOCKED) {
                                        viewModelScope.launch {
                                            if (uiState.value.endBookingType == EndBookingType.TERMINATE) {
                                                // With no booking, neither the update nor
                                                // LoadingState happens.
                                                val booking = uiState.value.booking ?: return@launch

                                                val result = bookingStateRepository.updateBookingState(booking, BookingState.TERMINATED)
                                                if (result is Result.Error) {
                                                    mutableEvents.value = Event(ErrorState(result.errorType))
                                                    uiState.update { it.copy(isLoading = false) }
                                                    return@launch
                                                }
                                            }

                                            mutableEvents.value = Event(LoadingState)
                                        }
                                    }
                                }

                                ProgressStatusType.ERROR -> {
                                    val error = progressData.error
                                    Logger.log("AxaSDK error: $error")
                                    uiState.update { it.copy(writingSdk = false) }
                                    // Both errors drop the cached pair. Only SEND_ANOTHER_OTP
                                    // retries at once, after writingSdk was cleared so the retry
                                    // gets past the guard.
                                    if (error == ProgressErrorType.SEND_ANOTHER_OTP || error == ProgressErrorType.MANUAL_LOCK_TIMEOUT) {
                                        uiState.update { it.copy(ringLockOtp = null) }
                                    }
                                    when {
                                        error == ProgressErrorType.SEND_ANOTHER_OTP -> {
                                            changeLockStatus(targetStatus = targetStatus)
                                        }
                                        // && binds tighter than ||, so this reads as (timeout and
                                        // lock still UNLOCKED) or (another error and lock not
                                        // LOCKED). Example: MANUAL_LOCK_TIMEOUT with
                                        // WAITING_TO_BE_LOCKED gives no event and leaves isLoading
                                        // as it is; another error with lockStatus LOCKED gives
                                        // none either.
                                        error == ProgressErrorType.MANUAL_LOCK_TIMEOUT
                                                && progressData.lockStatus == LockStatus.UNLOCKED
                                            || error != ProgressErrorType.MANUAL_LOCK_TIMEOUT
                                                && progressData.lockStatus != targetStatus -> {
                                            uiState.update { it.copy(isLoading = false) }
                                            mutableEvents.value = Event(OpenState)
                                        }
                                    }
                                }
                                else -> Unit
                            }
                        } }
                    }

                    else -> {}
                }
            } ?: uiState.update { it.copy(writingSdk = false) }
        }
    }

    /**
     * Queries the lock's current state by calling sendLockData with no keys and no target. The
     * check and the guard run before launching, so a second call in the same pass returns at once.
     */
    fun getRingLockStatus() {
        if (!checkRequirements()) {
            uiState.update { it.copy(isLoading = false) }
            return
        }

        if (uiState.value.writingSdk) return
        uiState.update { it.copy(writingSdk = true) }

        viewModelScope.launch {
            val ringLockUuid = uiState.value.booking?.bike?.ringLockUuid ?: ""
            // The status is captured when the query starts, and reports are judged against it even
            // if the bookings flow updates uiState meanwhile; with no booking it counts as READY.
            val bookingStatus = uiState.value.booking?.status ?: BookingState.READY

            statusNetworkRepository.submitValue("Axa SDK: getStatus for ring lock: $ringLockUuid")
            teltetoAxaSdk.sendLockData(
                deviceUuid = ringLockUuid,
                eKey = null,
                passkey = null,
                targetStatus = null
            ) { progressData -> viewModelScope.launch {
                viewModelScope.launch {
                    statusNetworkRepository.submitValue("Axa SDK: progress data • " +
                            "operationStatus: ${progressData.operationStatus.name} • " +
                            "lockStatus: ${progressData.lockStatus.name} • " +
                            "lockStatusRawBytes: ${progressData.lockStatusRawBytes} • " +
                            "error: ${progressData.error ?: "N/A"}" +
                            "• ringLockUuid: ${ringLockUuid}")
                }
                when (progressData.operationStatus) {
                    ProgressStatusType.SUCCESS -> {
                        uiState.update { it.copy(writingSdk = false, isLoading = false) }
                        // Example: a READY booking yields LockClosedState even when the lock
                        // reports UNLOCKED; for any other booking status UNLOCKED yields
                        // ConnectedState and every other lock status yields LockClosedState.
                        if (bookingStatus == BookingState.READY) {
                            mutableEvents.value = Event(LockClosedState)
                        } else {
                            if (progressData.lockStatus == LockStatus.UNLOCKED) {
                                mutableEvents.value = Event(ConnectedState)
                            } else {
                                mutableEvents.value = Event(LockClosedState)
                            }
                        }
                    }

                    // Any query error, whatever its ProgressErrorType, yields LockNotFoundState;
                    // other reports are ignored and leave writingSdk set until SUCCESS or ERROR
                    // arrives.
                    ProgressStatusType.ERROR -> {
                        uiState.update { it.copy(writingSdk = false) }
                        Logger.log("AxaSDK error: ${progressData.error}")
                        uiState.update { it.copy(isLoading = false) }
                        mutableEvents.value = Event(LockNotFoundState)
                    }
                    else -> Unit
                }
            } }
        }
    }

    /**
     * Runs four checks in a fixed order and stops at the first failure, posting one ErrorState
     * whose app.common.result object marks which check failed; it returns true only when all four
     * pass.
     */
    private fun checkRequirements(): Boolean {
        val locationContext = locationPermissionUseCase.context
        if (locationPermissionUseCase.hasLocationPermission().not()) {
            // If hasLocationPermission fails but coarse location is granted, CompletedState is
            // posted; if neither holds, app.common.result.LoadingState is posted.
            if (ContextCompat.checkSelfPermission(locationContext, "android.permission.ACCESS_COARSE_LOCATION")
                == PackageManager.PERMISSION_GRANTED) {
                mutableEvents.postValue(Event(ErrorState(CompletedState)))
            } else {
                mutableEvents.postValue(Event(ErrorState(app.common.result.LoadingState)))
            }
            return false
        }
        val locationManager = locationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider counts, so with GPS off this fails even if other providers are
        // enabled, posting app.common.result.IdleState.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER).not()) {
            mutableEvents.postValue(Event(ErrorState(app.common.result.IdleState)))
            return false
        }
        val permissionContext = permissionChecker.context
        // all is true for an empty list, so an empty permissions list passes; any single missing
        // permission posts CancelledState.
        val permissionsGranted = permissionChecker.permissions.all {
            ContextCompat.checkSelfPermission(permissionContext, it) == PackageManager.PERMISSION_GRANTED
        }
        if (permissionsGranted.not()) {
            mutableEvents.postValue(Event(ErrorState(CancelledState)))
            return false
        }
        val bluetoothManager = permissionContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        // A disabled Bluetooth adapter posts app.common.result.PendingState.
        if (bluetoothManager.adapter.isEnabled.not()) {
            mutableEvents.postValue(Event(ErrorState(app.common.result.PendingState)))
            return false
        }
        return true
    }
}
