/*
 * ApiFailure singleton with no state; every reference is identical.
 */
package app.common.result

object UnknownFailure : ApiFailure()
