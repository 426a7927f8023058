/*
 * Payload-free ApiFailure object, recognised only by its type.
 */
package app.common.result

object UnprocessableFailure : ApiFailure()
