/*
 * Field-less ApiFailure singleton, recognised only through its type.
 */
package app.common.result

object MaintenanceFailure : ApiFailure()
