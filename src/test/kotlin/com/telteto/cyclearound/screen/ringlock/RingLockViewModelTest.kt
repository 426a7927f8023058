package com.telteto.cyclearound.screen.ringlock

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.data.BikeKeysApi
import app.data.BookingApi
import app.data.RingLockLogApi
import app.network.adapter.ResultCallAdapterFactory
import app.permission.BookingStateUpdater
import app.permission.ScanPermissions
import com.google.android.gms.location.LocationServices
import com.squareup.moshi.Moshi
import com.telteto.axasdk.TeltetoAxaSdk
import com.telteto.axasdk.entities.LockStatus
import com.telteto.cyclearound.domain.usecase.LocationPermissionUseCase
import com.telteto.cyclearound.network.adapter.BookingStateAdapter
import com.telteto.cyclearound.network.adapter.LocalDateAdapter
import com.telteto.cyclearound.network.repository.BikeNetworkRepositoryImpl
import com.telteto.cyclearound.network.repository.BookingNetworkRepositoryImpl
import com.telteto.cyclearound.network.repository.StatusNetworkRepositoryImpl
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import state.ClosedState
import state.PendingState
import state.State
import state.UnlockedState
import stubs.backend.BackendStub
import stubs.backend.Booking
import stubs.backend.Seed
import stubs.lock.LockStandIn

/**
 * [RingLockViewModel], built with the parts `ViewModelComponentImpl` gives it, over the real lock
 * SDK and the app's repositories, against the backend stand-in and the lock stand-in (with the
 * keys the backend serves for the bike on E24).
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class RingLockViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val now = LocalDateTime.now(ZoneOffset.UTC).withNano(0)
    private lateinit var backend: BackendStub

    @After
    fun tearDown() = backend.stop()

    @Test
    fun readyBookingUnlocksTheLock() {
        val lock = startWith(bookingStatus = "READY", lockInRange = true)
        val events = observe()

        waitFor(events, PendingState, 10)
        viewModel.changeLockStatus(LockStatus.UNLOCKED)
        waitFor(events, UnlockedState, 40)

        val bike = backend.bikes.first { it.id == 201 }
        assertEquals((bike.ekey!!.split("-") + bike.passKey!!).map { it.uppercase() }, lock.writes)
        assertEquals(LockStatus.UNLOCKED, lock.status)
        assertEquals("ON_GOING", backend.bookings.first { it.id == BOOKING_ID }.status)
        waitUntil(10) { backend.logLines.any { "operationStatus: SUCCESS" in it } }
        assertTrue(backend.logLines.any { it.startsWith("Axa SDK: change lock status • targetStatus: UNLOCKED") })
    }

    @Test
    fun lockOutOfRangeIsNotFound() {
        val lock = startWith(bookingStatus = "ON_GOING", lockInRange = false)
        val events = observe()

        waitFor(events, ClosedState, 40)

        assertEquals(LockStatus.LOCKED, lock.status)
        assertTrue(backend.logLines.contains("Axa SDK: getStatus for ring lock: ${lock.ringLockUuid}"))
        waitUntil(10) { backend.logLines.any { "error: ADV_NOT_FOUND" in it } }
    }

    private lateinit var viewModel: RingLockViewModel

    /** The user's booking [BOOKING_ID] of the ring-lock bike now, the phone ready for BLE. */
    private fun startWith(bookingStatus: String, lockInRange: Boolean): LockStandIn {
        val seed = Seed.sample(now)
        backend = BackendStub(
            seed.copy(bookings = seed.bookings + Booking(BOOKING_ID, 21, 201, now.minusMinutes(10), now.plusHours(3), bookingStatus)),
        ).start()

        // What Android does at the app's start: the manifest's startup provider runs Kable's initializers.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telteto.cyclearound.androidx-startup")
        shadowOf(context).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
        )
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(context.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val adapter = context.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON)
        shadowOf(adapter).setEnabled(true)

        val lock = LockStandIn.forBike(backend.bikes.first { it.id == 201 })
        lock.inRange = lockInRange
        lock.start(context)

        val retrofit = Retrofit.Builder()
            .baseUrl(backend.baseUrl)
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(BookingStateAdapter).add(LocalDateAdapter).build()))
            .build()
        val bookingRepository = BookingNetworkRepositoryImpl(retrofit.create(BookingApi::class.java))
        viewModel = RingLockViewModel(
            TeltetoAxaSdk(),
            bookingRepository,
            LocationPermissionUseCase(context, LocationServices.getFusedLocationProviderClient(context), null),
            ScanPermissions(context),
            BikeNetworkRepositoryImpl(retrofit.create(BikeKeysApi::class.java)),
            BookingStateUpdater(bookingRepository),
            StatusNetworkRepositoryImpl(retrofit.create(RingLockLogApi::class.java)),
            SavedStateHandle(mapOf("bookingId" to BOOKING_ID)),
        )
        runBlocking { bookingRepository.getBookings(null) }
        return lock
    }

    private fun observe(): MutableList<State> {
        val events = mutableListOf<State>()
        viewModel.events.observeForever { it.value?.let(events::add) }
        return events
    }

    private fun waitFor(events: List<State>, event: State, seconds: Long) =
        waitUntil(seconds) { event in events }.also { assertTrue("$event not in $events; lock log: ${backend.logLines}", event in events) }

    /** Runs the main thread until [done] or [seconds] pass. */
    private fun waitUntil(seconds: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    companion object {
        private const val BOOKING_ID = 4
    }
}
