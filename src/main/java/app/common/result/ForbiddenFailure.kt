/*
 * ApiFailure singleton with no data; callers tell it apart only by type.
 */
package app.common.result

object ForbiddenFailure : ApiFailure()
