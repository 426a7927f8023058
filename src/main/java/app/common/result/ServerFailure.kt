/*
 * ApiFailure singleton without payload, compared by identity.
 */
package app.common.result

object ServerFailure : ApiFailure()
