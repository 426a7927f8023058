package splashscreen

import android.app.Activity
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

/**
 * The activity's system splash screen, over androidx's SplashScreen (which handles API 31+ and
 * older versions itself). [install] must run before the activity's super.onCreate.
 */
class SplashScreenCompat(private val activity: Activity) {

    private lateinit var splashScreen: SplashScreen

    fun install() {
        splashScreen = activity.installSplashScreen()
    }

    /**
     * Nothing is left to do here: the library finishes its setup in [install].
     */
    fun finishSetup() = Unit

    /**
     * The splash stays on screen while [condition] returns true.
     */
    fun setKeepOnScreenCondition(condition: () -> Boolean) {
        splashScreen.setKeepOnScreenCondition { condition() }
    }
}

/**
 * The API 31+ splash screen: the same class, the library picks the platform API itself.
 */
typealias SplashScreenApi31 = SplashScreenCompat
