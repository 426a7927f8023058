package app.cache.key

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import coil.key.Keyer
import coil.request.Options

class UriKeyFactory : Keyer<Any> {

    override fun key(data: Any, options: Options): String {
        // Throws ClassCastException for anything that is not a Uri.
        data as Uri

        return when {
            // Every scheme except android.resource uses the full URI string as the key.
            data.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE -> data.toString()
            // Resource URIs can resolve differently in night mode, so the night bits are part of the key
            else -> "$data-${options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
        }
    }
}
