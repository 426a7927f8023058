package base

/**
 * Implemented by the activity that hosts the splash screen: the splash asks it to move on to
 * the sign-in.
 */
interface SplashCallbacks {
    fun showSplashTransition()
}
