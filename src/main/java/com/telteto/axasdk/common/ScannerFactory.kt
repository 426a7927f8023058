package com.telteto.axasdk.common

import android.bluetooth.le.ScanSettings
import com.juul.kable.AndroidScanner
import com.juul.kable.Scanner
import com.juul.kable.c_2
import com.juul.kable.logs.Logging
import uuid.Uuid

object ScannerFactory {

    /**
     * A null or empty deviceName takes the fallback filter branch instead of the name-based one.
     */
    fun createScanner(deviceName: String?, logLevel: LogLevel): AndroidScanner {
        return Scanner {
            // Low latency with aggressive matching and an all-matches callback reports every
            // advertisement, trading battery for discovery speed.
            scanSettings = ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setNumOfMatches(ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT)
                .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
                .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                .build()

            filters = buildList {
                // The service filter is built but not added to the list.
                c_2.e(Uuid.fromString("00001523-e513-11e5-9260-0002a5d5c51b"))
                if (!deviceName.isNullOrEmpty()) {
                    add(c_2.c_3(deviceName))
                } else {
                    add(c_2.d_2())
                }
            }

            logging {
                // ERRORS still logs warnings, not errors alone.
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
