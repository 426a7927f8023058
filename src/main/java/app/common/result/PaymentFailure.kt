/*
 * ApiFailure singleton without fields, distinguished only by its type.
 */
package app.common.result

object PaymentFailure : ApiFailure()
