/*
 * ApiFailure singleton with no payload, matched by identity or in a when.
 */
package app.common.result

object DuplicateFailure : ApiFailure()
