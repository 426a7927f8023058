/*
 * A coroutine exception handler, keyed as CoroutineExceptionHandler in a context, that holds an
 * ImageLoader and discards every uncaught exception.
 */
package image.registry

import coil.ImageLoader
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ImageLoaderExceptionHandler(val loader: ImageLoader) : AbstractCoroutineContextElement(
    CoroutineExceptionHandler
), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Uncaught exceptions are ignored.
    }
}
