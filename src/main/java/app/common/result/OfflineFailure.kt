/*
 * ApiFailure singleton with no state; matched by type or identity.
 */
package app.common.result

object OfflineFailure : ApiFailure()
