/*
 * Two log verbosity levels, which ScannerFactory maps to Kable logging levels.
 */
package com.telteto.axasdk.common

enum class LogLevel {
    ERRORS,
    VERBOSE
}
