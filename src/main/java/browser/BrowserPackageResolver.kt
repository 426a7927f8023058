package browser

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/**
 * Finds the package of the default web browser.
 */
object BrowserPackageResolver {

    /** The default browser's package, or null when none is set. */
    fun resolve(context: Context): String? {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://"))
        val packageName = context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo?.packageName
        return packageName?.takeIf { name -> context.packageManager.queryIntentActivities(intent, 0).any { it.activityInfo?.packageName == name } }
    }
}
