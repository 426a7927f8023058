/*
 * Failure kinds, ranging from generic errors to timeouts and missing advertisements.
 */
package com.telteto.axasdk.entities

enum class ProgressErrorType {
    GENERIC,
    ADV_NOT_FOUND,
    SEND_ANOTHER_OTP,
    MANUAL_LOCK_TIMEOUT,
    TIMEOUT
}
