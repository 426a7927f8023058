/*
 * ApiFailure singleton carrying nothing, so equality is identity.
 */
package app.common.result

object NetworkFailure : ApiFailure()
