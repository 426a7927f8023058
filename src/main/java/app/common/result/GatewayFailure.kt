/*
 * Payload-free ApiFailure object, one shared instance for every use.
 */
package app.common.result

object GatewayFailure : ApiFailure()
