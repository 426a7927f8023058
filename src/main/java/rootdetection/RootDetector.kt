package rootdetection

import android.content.Context
import android.content.pm.PackageManager
import java.io.File
import security.RootIndicators

/**
 * Looks for installed root packages and for binaries in the su folders.
 */
class RootDetector(private val context: Context) {

    /** True when any of [packages] is installed. */
    fun isAnyPackageInstalled(packages: ArrayList<String>): Boolean = packages.any {
        try {
            context.packageManager.getPackageInfo(it, 0)
            RootIndicators.reportDetection("$it package installed!")
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    companion object {
        /** True when a file named [name] is in one of the su folders. */
        fun hasBinary(name: String): Boolean = RootIndicators.suPaths().any {
            File(it + name).exists().also { found -> if (found) RootIndicators.reportDetection("$it$name binary detected!") }
        }
    }
}
