/*
 * Stateless ApiFailure object; one instance serves every reference.
 */
package app.common.result

object ParseFailure : ApiFailure()
