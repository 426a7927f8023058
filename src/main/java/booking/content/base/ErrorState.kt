/*
 * Error state with an optional AppError, printed as Error(errorType=...).
 */
package booking.content.base

import app.common.result.AppError

data class ErrorState(val errorType: AppError? = null) : BookingContentState() {
    override fun toString(): String = "Error(errorType=$errorType)"
}
