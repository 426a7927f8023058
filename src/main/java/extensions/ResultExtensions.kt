package extensions

import app.common.result.Result

/**
 * Wraps the receiver as a [Result.Success].
 */
fun <T> T.toResult(): Result<T> = Result.Success(this)
