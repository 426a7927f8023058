/*
 * Field-less ApiFailure object; all references point at one instance.
 */
package app.common.result

object RateLimitFailure : ApiFailure()
