/*
 * Sealed AppError subtype that groups the API failure objects and BadRequestFailure.
 */
package app.common.result

sealed class ApiFailure : AppError()
