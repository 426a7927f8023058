/*
 * Builds a Coil cache key from a File's path, optionally suffixed with its modification time.
 */
package app.cache.key

import coil.key.Keyer
import coil.request.Options
import java.io.File

class FileKeyFactory(private val includeLastModified: Boolean) : Keyer<Any> {

    override fun key(data: Any, options: Options): String {
        // Throws ClassCastException for non-File data; a missing file yields "path:0".
        val file = data as File
        return if (includeLastModified) "${file.path}:${file.lastModified()}" else file.path
    }
}
