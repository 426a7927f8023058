/*
 * Payload-free ApiFailure object shared by every caller that uses it.
 */
package app.common.result

object NotFoundFailure : ApiFailure()
