/*
 * Field-less AppError object, so all uses share one instance.
 */
package app.common.result

object EmptyState : AppError()
