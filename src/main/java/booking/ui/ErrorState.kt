/*
 * Load state carrying an AppError; toString prints it under the name Error.
 */
package booking.ui

import app.common.result.AppError

data class ErrorState(val errorType: AppError) : BookingLoadState() {
    override fun toString() = "Error(errorType=$errorType)"
}
