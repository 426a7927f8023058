package com.telteto.cyclearound

import android.Manifest
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.telteto.axasdk.entities.LockStatus
import com.telteto.cyclearound.screen.bottomsheet.ConfirmBottomSheetFragment
import com.telteto.cyclearound.screen.permission.PermissionRequestType
import java.time.LocalDateTime
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.backend.Booking
import stubs.backend.Seed
import stubs.lock.LockStandIn

/**
 * The ring-lock jobs from the app's start, signed in, with the backend holding the user's booking of the
 * ring-lock bike 201 and the lock stand-in next to the phone (Bluetooth on and permitted, GPS on).
 */
@RunWith(AndroidJUnit4::class)
class RingLockJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val now = LocalDateTime.now(ZoneOffset.UTC).withNano(0)

    @Test
    fun unlockFromTheBookingCard() = AppRun(compose, seedWith("READY")).signedIn {
        val lock = lockNextToThePhone(LockStatus.LOCKED)
        tap(R.string.lets_start)
        assertEquals(R.id.startBookingFragment, destinationIds.first())

        tap(R.string.start_booking)
        waitUntil { destinationIds.first() == R.id.bikeUnlockedFragment }
        settle(8)
        assertEquals(1, navController.currentBackStack.value.count { it.destination.id == R.id.bikeUnlockedFragment })

        compose.onNodeWithText(context.getString(R.string.bike_unlocked)).assertExists()
        assertEquals(LockStatus.UNLOCKED, lock.status)
        val bike = backend.bikes.first { it.id == 201 }
        assertEquals((bike.ekey!!.split("-") + bike.passKey!!).map { it.uppercase() }, lock.writes)
        assertEquals("ON_GOING", backend.bookings.first { it.id == BOOKING_ID }.status)
        assertTrue(backend.logLines.any { it.startsWith("Axa SDK: change lock status • targetStatus: UNLOCKED") })
        assertTrue(backend.logLines.any { "operationStatus: SUCCESS" in it })

        tap(R.string.go)
        assertEquals(HOME, navController.currentBackStack.value.map { it.destination.id })
    }

    @Test
    fun lockOutOfRangeShowsNotFound() = AppRun(compose, seedWith("READY")).signedIn {
        val lock = lockNextToThePhone(LockStatus.LOCKED, inRange = false)
        tap(R.string.lets_start)
        tap(R.string.start_booking)
        waitUntil { destinationIds.first() == R.id.ringLockNotFoundFragment }

        compose.onNodeWithText(context.getString(R.string.get_near_ebike)).assertExists()
        assertEquals(LockStatus.LOCKED, lock.status)
        assertTrue(lock.writes.isEmpty())
        assertEquals("READY", backend.bookings.first { it.id == BOOKING_ID }.status)
        assertTrue(backend.logLines.contains("Axa SDK: getStatus for ring lock: ${lock.ringLockUuid}"))
        assertTrue(backend.logLines.any { "error: ADV_NOT_FOUND" in it })
    }

    /**
     * The permission request: the ring lock asks for what the phone lacks, the location permission first,
     * then Bluetooth; each request screen's button asks for it and the screen closes once it is given.
     */
    @Test
    fun missingLocationAndBluetoothOpenTheirRequestScreens() = AppRun(compose, seedWith("READY")).signedIn {
        answerPermissionDialogs(grant = false) // home's notification request
        lockNextToThePhone(LockStatus.LOCKED)
        shadowOf(context as Application).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val adapter = context.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(false)
        tap(R.string.lets_start)
        tap(R.string.start_booking)
        assertEquals(R.id.permissionRequestFragment, destinationIds.first())
        assertEquals(PermissionRequestType.LOCATION_PERMISSION_MAP_STARTING, navController.currentBackStackEntry!!.arguments!!.get("type"))

        tap(R.string.permission_allow)
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), answerPermissionDialogs(grant = true))
        assertEquals(R.id.startBookingFragment, destinationIds.first())

        tap(R.string.start_booking)
        assertEquals(PermissionRequestType.BLUETOOTH_DISABLED_CONNECTING_TO_BIKE, navController.currentBackStackEntry!!.arguments!!.get("type"))
        tap(R.string.turn_on)
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, nextStartedActivity()?.action)
        pauseAndResume()
        assertEquals(R.id.permissionRequestFragment, destinationIds.first())
        shadowOf(adapter).setEnabled(true)
        pauseAndResume()
        assertEquals(R.id.startBookingFragment, destinationIds.first())
    }

    @Test
    fun parkThenEndTheRide() = AppRun(compose, seedWith("ON_GOING")).signedIn {
        val lock = lockNextToThePhone(LockStatus.UNLOCKED)
        lock.closedManually = true
        tapLockUnlock()
        waitUntil { destinationIds.first() == R.id.endBookingChooseFragment }

        tapLink(R.string.park_bike)
        tap(R.string.park)
        waitUntil { destinationIds.first() == R.id.manualLockFragment }
        compose.onNodeWithText(context.getString(R.string.waiting_ring_lock_manual_lock)).assertExists()
        val homes = arrivals(R.id.homeFragment)
        lock.close()
        waitUntil { R.id.homeFragment == destinationIds.first() }
        settle(8)
        assertEquals(1, homes())
        assertEquals(HOME, navController.currentBackStack.value.map { it.destination.id })
        assertEquals(LockStatus.LOCKED, lock.status)
        assertEquals("ON_GOING", backend.bookings.first { it.id == BOOKING_ID }.status)

        // the ride goes on: the lock open again (unlocking is the first test's path), then the end
        lock.closedManually = false
        lock.status = LockStatus.UNLOCKED
        tapLockUnlock()
        waitUntil { destinationIds.first() == R.id.endBookingChooseFragment }
        tapLink(R.string.terminate_booking)
        val bike = backend.bikes.first { it.id == 201 }
        bike.position = 45.4720 to 9.1906 // left at Borgonuovo, 900 m from its corner: the end is refused
        tap(R.string.terminate)
        waitUntil { sheets() > 0 }
        settle(8)
        assertEquals(1, sheets())
        tap(R.string.ok_ill_get_close)

        // back at the corner, the lock open again, the end goes through
        bike.position = null
        lock.status = LockStatus.UNLOCKED
        val thanks = arrivals(R.id.terminateThankYouPageFragment)
        tap(R.string.terminate)
        waitUntil { destinationIds.first() == R.id.terminateThankYouPageFragment }
        settle(8)
        assertEquals(1, thanks())
        assertEquals(2, backend.calls.count { it == "PUT /cycle/main/api/v1/bookings/$BOOKING_ID" })
        compose.onNodeWithText(context.getString(R.string.terminated_booking_message)).assertExists()
        assertEquals(LockStatus.LOCKED, lock.status)
        assertEquals("TERMINATED", backend.bookings.first { it.id == BOOKING_ID }.status)
    }

    /**
     * The user answers the system's permission dialogs the app opened (one set at a time, as Android asks them),
     * the app pausing behind them; gives the permissions asked.
     */
    private fun AppRun.answerPermissionDialogs(grant: Boolean): List<String> {
        val asked = onActivity { activity ->
            generateSequence { shadowOf(activity).nextStartedActivityForResult }
                .filter { it.intent.action == "android.content.pm.action.REQUEST_PERMISSIONS" }
                .flatMap { request ->
                    val names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
                    if (grant) shadowOf(activity.application).grantPermissions(*names)
                    val results = IntArray(names.size) { if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
                    shadowOf(activity).receiveResult(
                        request.intent, Activity.RESULT_OK,
                        Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results),
                    )
                    names.asSequence()
                }.toList()
        }
        pauseAndResume()
        return asked
    }

    /** The app goes behind a system screen (permission dialog, Bluetooth request) and comes back. */
    private fun AppRun.pauseAndResume() {
        scenario.moveToState(Lifecycle.State.STARTED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        settle()
    }

    /** The sample seed with the user's booking [BOOKING_ID] of the ring-lock bike, started ten minutes ago. */
    private fun seedWith(status: String) = Seed.sample(now).let {
        it.copy(bookings = it.bookings + Booking(BOOKING_ID, 21, 201, now.minusMinutes(10), now.plusHours(3), status))
    }

    /** The phone ready for BLE (permissions, Bluetooth and GPS on) and the bike's lock beside it. */
    private fun AppRun.lockNextToThePhone(status: LockStatus, inRange: Boolean = true): LockStandIn {
        val application = context as Application
        shadowOf(application).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
        )
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(context.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val adapter = context.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON)
        shadowOf(adapter).setEnabled(true)
        return LockStandIn.forBike(backend.bikes.first { it.id == 201 }).also {
            it.status = status
            it.inRange = inRange
            it.start(context)
        }
    }

    /** Taps the ongoing ring-lock booking's card button on home, once the card shows. */
    private fun AppRun.tapLockUnlock() {
        val button = context.getString(R.string.lock_unlock)
        waitUntil { compose.onAllNodesWithText(button, ignoreCase = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(button, ignoreCase = true).performClick()
    }

    /** Taps a linkified text (a TextView inside the compose screen). */
    private fun AppRun.tapLink(label: Int) {
        onActivity { activity -> views(activity.window.decorView).first { it is TextView && it.text.toString() == context.getString(label) }.performClick() }
        settle()
    }

    /** Counts from now on how often the app arrives at [destinationId]. */
    private fun AppRun.arrivals(destinationId: Int): () -> Int {
        var count = 0
        navController.addOnDestinationChangedListener { _, destination, _ -> if (destination.id == destinationId) count++ }
        return { count }
    }

    /** The bottom sheets the screen shows now. */
    private fun AppRun.sheets() =
        currentFragment.childFragmentManager.fragments.count { it is ConfirmBottomSheetFragment && it.isAdded && !it.isRemoving }

    /** Lets the app run until [done], at most [seconds]. */
    private fun AppRun.waitUntil(seconds: Int = 40, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < end) settle(4)
        assertTrue("not reached; now on ${context.resources.getResourceEntryName(destinationIds.first())}", done())
    }

    companion object {
        private const val BOOKING_ID = 4

        /** The back stack of the home tab alone. */
        private val HOME = listOf(R.navigation.main_nav_graph, R.id.home_nav_graph, R.id.homeFragment)
    }
}
