/*
 * AppError singleton with no fields, compared by identity like the others here.
 */
package app.common.result

object IdleState : AppError()
