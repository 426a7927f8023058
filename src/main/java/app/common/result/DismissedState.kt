/*
 * Data-free AppError singleton, usable anywhere an AppError is expected.
 */
package app.common.result

object DismissedState : AppError()
