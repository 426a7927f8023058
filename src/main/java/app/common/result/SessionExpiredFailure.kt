/*
 * Stateless ApiFailure object; only its type carries meaning.
 */
package app.common.result

object SessionExpiredFailure : ApiFailure()
