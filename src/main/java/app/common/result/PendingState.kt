/*
 * AppError singleton with no data, shared wherever it is referenced.
 */
package app.common.result

object PendingState : AppError()
