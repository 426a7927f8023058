/*
 * Field-less ApiFailure object; checks against it compare the single shared instance.
 */
package app.common.result

object ConflictFailure : ApiFailure()
