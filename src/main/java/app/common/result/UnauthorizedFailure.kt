/*
 * Field-less ApiFailure object, matched by type in callers.
 */
package app.common.result

object UnauthorizedFailure : ApiFailure()
