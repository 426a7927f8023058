/*
 * Builds a Kable BLE scanner tuned for fast, aggressive discovery. The name filter is chosen from
 * the optional device name, and the log detail is chosen from LogLevel.
 */
package com.telteto.axasdk.common

import android.bluetooth.le.ScanSettings
import com.juul.kable.PlatformScanner
import com.juul.kable.Scanner
import com.juul.kable.Filter
import com.juul.kable.logs.Logging
import com.benasher44.uuid.Uuid

object ScannerFactory {

    /**
     * Each call builds a new scanner. Its settings ask Android to report every matching
     * advertisement as it arrives, at low latency.
     */
    fun createScanner(deviceName: String?, logLevel: LogLevel): PlatformScanner {
        return Scanner {
            scanSettings = ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setNumOfMatches(ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT)
                .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
                .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                .build()

            filters {
                // The service filter is built but not added to the list.
                Filter.Service(Uuid.fromString("00001523-e513-11e5-9260-0002a5d5c51b"))
                // A non-empty name such as "AXA:12" matches only that exact name, while null or
                // empty falls back to any name starting with "AXA:".
                if (!deviceName.isNullOrEmpty()) {
                    match { name = Filter.Name.Exact(deviceName) }
                } else {
                    match { name = Filter.Name.Prefix("AXA:") }
                }
            }

            logging {
                // VERBOSE logs data payloads, and ERRORS gives warnings only.
                level = if (logLevel == LogLevel.VERBOSE) {
                    Logging.Level.Data
                } else {
                    Logging.Level.Warnings
                }
                format = Logging.Format.Multiline
            }
        }
    }
}
