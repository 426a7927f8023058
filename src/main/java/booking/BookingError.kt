/*
 * Carries an optional app error as a home screen event.
 */
package booking

import app.common.result.AppError

data class BookingError(val errorType: AppError? = null) : HomeEvent() {
    override fun toString(): String = "Error(errorType=$errorType)"
}
