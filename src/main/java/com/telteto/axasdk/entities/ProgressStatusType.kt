/*
 * Progress stages from scanning through writing to success or error.
 */
package com.telteto.axasdk.entities

enum class ProgressStatusType {
    UNKNOWN,
    SCANNING,
    CONNECTED,
    WRITING,
    EKEY_WROTE,
    WRITING_DONE,
    SUCCESS,
    ERROR
}
