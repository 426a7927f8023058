/*
 * Data-free AppError singleton, recognised purely by its type.
 */
package app.common.result

object ReadyState : AppError()
