/*
 * Stateless ApiFailure singleton shared by every reference.
 */
package app.common.result

object ValidationFailure : ApiFailure()
