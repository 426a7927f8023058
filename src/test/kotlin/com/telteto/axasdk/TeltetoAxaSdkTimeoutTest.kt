/*
 * Calls TeltetoAxaSdk.sendLockData against a Robolectric Bluetooth adapter that is switched on,
 * with scan permission granted and no lock advertising. Each progress report goes into a blocking
 * queue. The first report must be SCANNING within 5 s; the next, awaited up to 30 s, must be ERROR
 * with ADV_NOT_FOUND and must come at least 19 s after the call.
 */
package com.telteto.axasdk

import android.bluetooth.BluetoothManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.juul.kable.KableInitializer
import com.telteto.axasdk.entities.ProgressErrorType
import com.telteto.axasdk.entities.ProgressStatusType
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import progress.ProgressData

/**
 * A lock that never advertises: the status check scans until the 20 s run timeout ends the scan,
 * which the SDK reports as ERROR/ADV_NOT_FOUND.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class TeltetoAxaSdkTimeoutTest {

    @Test
    fun lockThatNeverAnswersTimesOut() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Kable is initialised by hand with the application context before the SDK scans.
        KableInitializer().create(context)
        shadowOf(context as android.app.Application).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN)
        val adapter = context.getSystemService(BluetoothManager::class.java).adapter
        // Both the adapter state and the enabled flag are set, so the adapter reads as on either
        // way it is queried.
        shadowOf(adapter).setState(android.bluetooth.BluetoothAdapter.STATE_ON)
        shadowOf(adapter).setEnabled(true)

        val reports = LinkedBlockingQueue<ProgressData>()
        val start = System.currentTimeMillis()
        // The queue is thread-safe and its poll waits, so the test thread can await reports from
        // the callback with a timeout.
        TeltetoAxaSdk().sendLockData("0000", null, null, null) { reports.add(it) }

        assertEquals(ProgressStatusType.SCANNING, reports.poll(5, TimeUnit.SECONDS)?.operationStatus)
        // poll returns null if nothing arrives in 30 s, which then fails the assertions below
        // instead of hanging.
        val last = reports.poll(30, TimeUnit.SECONDS)
        assertEquals(ProgressStatusType.ERROR, last?.operationStatus)
        assertEquals(ProgressErrorType.ADV_NOT_FOUND, last?.error)
        // The 19000 ms lower bound separates the timeout from an error reported early.
        assertTrue(System.currentTimeMillis() - start >= 19000)
    }
}
