/*
 * Failure event with an optional AppError, which the observer hands to the fragment's error
 * handler.
 */
package app.booking

import app.common.result.AppError

data class Error(val errorType: AppError? = null) : TerminateBookingEvent()
