/*
 * ApiFailure object without data; each reference is the same instance.
 */
package app.common.result

object LockedFailure : ApiFailure()
