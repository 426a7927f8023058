package extensions

import app.common.result.Result2

/**
 * Wraps the receiver as a [Result2.Success].
 */
fun <T> T.toResult(): Result2<T> = Result2.Success(this)
