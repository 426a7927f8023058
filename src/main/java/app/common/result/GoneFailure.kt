/*
 * Stateless ApiFailure singleton; nothing but its type distinguishes it.
 */
package app.common.result

object GoneFailure : ApiFailure()
