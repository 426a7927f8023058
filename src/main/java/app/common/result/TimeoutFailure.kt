/*
 * ApiFailure singleton holding no data, one instance for all uses.
 */
package app.common.result

object TimeoutFailure : ApiFailure()
