/*
 * Hosts the app's navigation graph and bottom bar, and gates startup on a root check,
 * authentication and network state. onCreate installs the splash screen, inflates and checks the
 * layout, sets the main graph, finishes if the device looks rooted, wires the bottom bar, then
 * either tries autologin or records that the connection is missing. The authentication callbacks
 * swap graphs and clear the shared loading flag, and the splash keep-on-screen condition reads
 * that flag, so the splash stays up until some path sets it false. Connectivity changes, observed
 * from onCreate and reconciled in onResume, reset navigation or retry autologin depending on
 * connectionMissing.
 */
package com.telteto.cyclearound.screen

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.transition.TransitionManager
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.core.view.MenuItemCompat
import androidx.core.view.forEach
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import analytics.AnalyticsTracker
import app.navigation.backToHome
import base.BaseActivity
import base.CameraCallbacks
import base.DestinationChangedListener
import base.EventObserver
import base.InsetsListener
import base.SplashCallbacks
import browser.BrowserPackageResolver
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.telteto.cyclearound.R
import com.telteto.cyclearound.utils.UserTypeHandler
import com.telteto.cyclearound.utils.authentication.AuthenticationHandler
import com.telteto.cyclearound.utils.domain.observeEvent
import com.telteto.cyclearound.utils.handler.UserLanguageHandler
import com.telteto.cyclearound.utils.permission.CameraPermissionHandler
import com.scottyab.rootbeer.RootBeerNative
import view.bindings.MainLayoutBinding
import view.bindings.RelativeLayoutBinding
import feedback.ErrorAction
import extensions.hide
import com.telteto.cyclearound.utils.extension.showToast
import kotlinx.coroutines.launch
import logging.Logger
import app.navigation.navigateSafely
import app.navigation.NavigationHost
import navigationui.NavDestinationChangedListener
import navigationui.NavItemSelectedListener
import network.NetworkConnectionChecker
import app.common.result.Result
import rootdetection.RootDetector
import security.RootIndicators
import splashscreen.SplashScreenApi31
import splashscreen.SplashScreenCompat
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.ref.WeakReference
import java.util.NoSuchElementException
import java.util.Scanner
import javax.inject.Inject

/**
 * Implements the authentication, camera, splash and navigation host contracts; their callbacks
 * drive graph changes and the loading flag.
 */
class MainActivity :
    BaseActivity(),
    AuthenticationHandler.AuthenticationListener,
    CameraCallbacks,
    SplashCallbacks,
    NavigationHost {

    companion object {
        /**
         * Result each root check returns when it finds nothing; any other value makes
         * isDeviceRooted report root.
         */
        private const val defaultValue = 0
        /**
         * Host compared against the launch intent's data URI in handleLoginDeepLink; only a
         * matching host is forwarded to a browser.
         */
        private const val loginDeepLinkBaseUri = "sign-in.example"
    }

    /**
     * Read once, on first access in onUserAuthenticated; a missing "deepLink" extra gives null,
     * and then no deep navigation happens.
     */
    private val deepLinkUriLazy = lazy { intent.getStringExtra("deepLink")?.toUri() }

    /**
     * LazyThreadSafetyMode.NONE skips locking, so access is expected from one thread, as with the
     * activity callbacks that read it. Required views are checked in the order bar, nav host,
     * progress.
     */
    private val bindingLazy = lazy(LazyThreadSafetyMode.NONE) {
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        // id of the first required view that could not be found
        var missingId = R.id.bottomNavigationBar
        val bottomNavigationBar = ViewBindings.findChildViewById<BottomNavigationView>(view, R.id.bottomNavigationBar)
        if (bottomNavigationBar != null) {
            // The bar was found, so the expected id moves on before each next lookup; a failure
            // below then reports the right view's name.
            missingId = R.id.main_nav_host
            if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.main_nav_host) != null) {
                missingId = R.id.progress
                val progressView = ViewBindings.findChildViewById<View>(view, R.id.progress)
                if (progressView != null) {
                    // The progress id is looked up again inside the found progress view; that
                    // inner LottieAnimationView must exist too, though only the outer
                    // RelativeLayout is kept in the binding.
                    if (ViewBindings.findChildViewById<LottieAnimationView>(progressView, R.id.progress) == null) {
                        val resourceName = progressView.resources.getResourceName(R.id.progress)
                        throw NullPointerException("Missing required view with ID: $resourceName")
                    }
                    return@lazy MainLayoutBinding(
                        view as ConstraintLayout,
                        bottomNavigationBar,
                        RelativeLayoutBinding(progressView as RelativeLayout)
                    )
                }
            }
        }
        // Reached when the bar, the nav host or the outer progress view is missing. Example: bar
        // present but host absent leaves missingId at main_nav_host, whose resource name goes into
        // the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    private val binding get() = bindingLazy.value

    @Inject
    lateinit var authenticationHandler: AuthenticationHandler

    @Inject
    lateinit var userTypeHandler: UserTypeHandler

    @Inject
    lateinit var errorAction: ErrorAction

    @Inject
    lateinit var userLanguageHandler: UserLanguageHandler

    @Inject
    lateinit var networkConnectionChecker: NetworkConnectionChecker

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var cameraPermissionHandler: CameraPermissionHandler

    /**
     * Read by the splash keep-on-screen condition; set false by the authentication callbacks, the
     * splash transition and an offline start.
     */
    private var loading = true
    /**
     * Set when onCreate starts offline; the connectivity observer clears it and retries autologin
     * on the next Connected state.
     */
    private var connectionMissing = false

    private val viewModel by viewModels<MainViewModel>()

    /**
     * Destinations treated as tab roots; nothing in this class reads the set.
     */
    val topLevelDestinations = setOf(
        R.id.homeFragment,
        R.id.plannedBookingFragment,
        R.id.detailProfileFragment
    )

    /**
     * Filled in onCreate; before that, the getter looks up the NavHostFragment on each access.
     */
    private var cachedNavController: NavController? = null
    private val navController: NavController
        get() = cachedNavController
            ?: (supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment).navController

    override fun onUserAuthenticated() {
        // Launched without awaiting, so the navigation below does not wait for the language to be
        // applied.
        lifecycleScope.launch { userLanguageHandler.applyUserLanguage() }

        // The graph has to be set before navigating by URI, otherwise there are no destinations to
        // match. Setting the same graph again keeps the back stack, so the login graph is left for
        // the home tab.
        navController.setGraph(R.navigation.main_nav_graph)
        navController.backToHome()
        // A URI that matches no destination in the graph throws; the exception is logged and the
        // user stays on home.
        deepLinkUriLazy.value?.let { uri ->
            val controller = navController
            try {
                controller.navigate(uri)
            } catch (exception: Exception) {
                Logger.e(exception)
            }
        }

        // Releases the splash condition and hides the progress overlay.
        loading = false
        binding.relativeLayoutBinding.hide()
    }

    /**
     * Uses the profile completion graph in place of the main graph, then ends loading the same way
     * as onUserAuthenticated.
     */
    override fun onProfileCompleted() {
        navController.setGraph(R.navigation.complete_profile_nav_graph)
        loading = false
        binding.relativeLayoutBinding.hide()
    }

    override fun onCameraPermissionGranted() {
        viewModel.onCameraPermissionGranted()
    }

    override fun requestCameraPermission() {
        cameraPermissionHandler.askCameraPermissions()
    }

    /** Closes the screen shown (the app tutorial), back to the one it was opened from. */
    override fun close() {
        navController.popBackStack()
    }

    /**
     * Clears loading, animates the next layout change of the root, then starts authentication.
     */
    override fun showSplashTransition() {
        loading = false
        TransitionManager.beginDelayedTransition(binding.constraintLayout)
        authenticationHandler.authenticate()
    }

    /**
     * The splash is installed before super.onCreate and before any content is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // system splashscreen
        val splashScreen = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            SplashScreenApi31(this)
        else
            SplashScreenCompat(this)
        splashScreen.install()

        super.onCreate(savedInstanceState)
        // Reading binding here triggers inflation and the required-view checks; a missing view
        // throws and the activity does not start.
        setContentView(binding.constraintLayout)
        cachedNavController =
            (supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment).navController
        // The main graph is set before the root check, so the controller has a graph even when
        // finish() follows.
        navController.setGraph(R.navigation.main_nav_graph)

        // safety: if device is rooted close app
        if (isDeviceRooted()) {
            // Returning here skips all listeners, observers and autologin.
            finish()
            return
        }

        // bottom navigation view
        binding.bottomNavigationView.apply {
            setOnApplyWindowInsetsListener(InsetsListener(binding))
            // The cast expects a MaterialShapeDrawable background; only the two top corners are
            // replaced with 80f rounded ones, the rest of the model is kept.
            val background = this.background as MaterialShapeDrawable
            val appearanceModel = background.shapeAppearanceModel

            val builder = ShapeAppearanceModel.Builder(appearanceModel).apply {
                setTopRightCorner(CornerFamily.ROUNDED, 80f)
                setTopLeftCorner(CornerFamily.ROUNDED, 80f)
            }
            background.shapeAppearanceModel = builder.build()

            // Tab taps go to the controller; destination changes reach the bar through a listener
            // holding it by WeakReference, so the listener does not keep the view alive.
            setOnItemSelectedListener(NavItemSelectedListener(controller = navController))
            navController.addOnDestinationChangedListener(
                NavDestinationChangedListener(
                    WeakReference(this),
                    navController
                )
            )

            // Gives each of the three known tab items a fixed content description; any other item
            // id is left unchanged.
            menu.forEach {
                when (it.itemId) {
                    R.id.booking_nav_graph -> MenuItemCompat.setContentDescription(it, "NavBarBooking")
                    R.id.home_nav_graph -> MenuItemCompat.setContentDescription(it, "NavBarHome")
                    R.id.profile_nav_graph -> MenuItemCompat.setContentDescription(it, "NavBarProfile")
                }
            }

            // With a reselect listener set, tapping the current tab runs only this empty block
            // instead of the item-selected listener.
            setOnItemReselectedListener {
                // Prevent the reselection of the same tab
            }

            navController.addOnDestinationChangedListener(
                DestinationChangedListener(
                    activity = this@MainActivity,
                    binding = binding
                )
            )
        }

        // Offline start skips autologin, ends loading at once and hides the bar; connectionMissing
        // lets the observer retry once online.
        if (networkConnectionChecker.isConnected()) authenticationHandler.tryAutologin()
        else {
            connectionMissing = true
            val message = getString(R.string.missing_connection)
            showToast(message, Toast.LENGTH_LONG)
            loading = false
            binding.bottomNavigationView.visibility = View.GONE
        }

        authenticationHandler.observeAuthState()
        userTypeHandler.observeUserHubsChanges()

        // system splash screen
        splashScreen.finishSetup()
        // The splash stays on screen while this returns true, so it depends on loading being
        // cleared.
        splashScreen.setKeepOnScreenCondition { loading }

        // observeForever has no lifecycle owner, so this block also runs while the activity is
        // paused. On a disconnect, a logged-in user gets the main graph reset with the bar hidden,
        // otherwise the app goes to the splash destination; an Error result changes nothing.
        networkConnectionChecker.connectionState.observeForever { state ->
            if (state == NetworkConnectionChecker.Disconnected) {
                val message = getString(R.string.missing_connection)
                showToast(message, Toast.LENGTH_SHORT)
                lifecycleScope.launch {
                    when (val result = authenticationHandler.isUserLogged()) {
                        is Result.Success -> if (result.value) {
                            navController.setGraph(R.navigation.main_nav_graph)
                            binding.bottomNavigationView.visibility = View.GONE
                        } else {
                            navigateSafely(R.id.toSplash, navController)
                        }

                        is Result.Error -> Unit
                    }
                }
            } else if (state == NetworkConnectionChecker.Connected && connectionMissing) {
                // Cleared here, so only the first Connected state after an offline start retries
                // autologin.
                connectionMissing = false
                authenticationHandler.tryAutologin()
            }
        }

        viewModel.checkAppVersion()
        viewModel.state.observeEvent(this, EventObserver(this))
    }

    /**
     * The catch covers launching the coroutine and handleLoginDeepLink; exceptions thrown inside
     * the coroutine do not reach it. handleLoginDeepLink runs without waiting for the login check.
     */
    override fun onUserNotAuthenticated() {
        try {
            lifecycleScope.launch {
                val result = authenticationHandler.isUserLogged()
                loading = false
                binding.relativeLayoutBinding.hide()
                when (result) {
                    is Result.Success -> if (!result.value) {
                        navController.setGraph(R.navigation.main_nav_graph)
                        navigateSafely(R.id.toSplash, navController)
                    }

                    is Result.Error -> Unit
                }
            }
            handleLoginDeepLink()
        } catch (e: Exception) {
            loading = false
            binding.relativeLayoutBinding.hide()
        }
    }

    override fun onPause() {
        super.onPause()
        val checker = networkConnectionChecker
        // Undoes the registration made in onResume; the two must stay paired, since unregistering
        // a callback that is not registered throws.
        checker.connectivityManager.unregisterNetworkCallback(checker.networkCallback)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // After state restore, the login graph replaces the graph onCreate set.
        navController.setGraph(R.navigation.login_nav_graph)
    }

    override fun onResume() {
        super.onResume()
        val checker = networkConnectionChecker
        checker.connectivityManager.requestNetwork(checker.networkRequest, checker.networkCallback)
        // Bring the stored connection state in line with the current connectivity
        networkConnectionChecker.isConnected().let { isConnected ->
            val currentState = networkConnectionChecker.mutableConnectionState.value
            // State is written only on a mismatch. Example: stored Connected while isConnected()
            // is false sets Disconnected, which triggers the offline handling in the observer.
            when {
                currentState == NetworkConnectionChecker.Connected && isConnected.not() -> {
                    networkConnectionChecker.mutableConnectionState.value = NetworkConnectionChecker.Disconnected
                }

                currentState == NetworkConnectionChecker.Disconnected && isConnected -> {
                    networkConnectionChecker.mutableConnectionState.value = NetworkConnectionChecker.Connected
                }
            }
        }
    }

    // SECURITY SECTION
    private fun isDeviceRooted(): Boolean {
        // Checks run in order and stop at the first hit, so the shell and native checks run only
        // when no listed package is installed.
        val rootDetector = RootDetector(this)
        if (rootDetector.isAnyPackageInstalled(ArrayList(RootIndicators.rootPackages.asList()))) return true

        if (rootDetector.isAnyPackageInstalled(ArrayList(RootIndicators.rootManagerPackages.asList()))) return true

        if (RootDetector.hasBinary("su")) return true

        if (checkgetpropCommand() != defaultValue) return true

        if (checkMountPaths() != defaultValue) return true

        if (checkBuildTags() != defaultValue) return true

        if (checkSuFiles() != defaultValue) return true

        if (nativeRootCheck() != defaultValue || RootDetector.hasBinary("magisk")) return true

        return false
    }

    /**
     * The lines a shell command prints, or null when it can't run or prints nothing. Reading with
     * the \A delimiter returns the whole output as one token; empty output throws
     * NoSuchElementException. The process is destroyed once read.
     */
    private fun commandOutputLines(command: String): List<String>? = try {
        val process = Runtime.getRuntime().exec(command)
        try {
            // Splitting "a\nb\n" gives a, b and an empty string; dropLastWhile removes the
            // trailing empty entries.
            process.inputStream?.let { r ->
                Scanner(r).use { s -> s.useDelimiter("\\A").next().split("\n").dropLastWhile { it.isEmpty() } }
            }
        } finally {
            process.destroy()
        }
    } catch (ioe: IOException) {
        ioe.printStackTrace()
        null
    } catch (nse: NoSuchElementException) {
        nse.printStackTrace()
        null
    }

    /**
     * getprop prints lines like "[ro.secure]: [0]"; a line is flagged when it contains the key and
     * the bracketed bad value, so that example matches.
     */
    private fun checkgetpropCommand(): Int {
        val initSetTags = hashMapOf(
            "ro.debuggable" to "1",
            "ro.secure" to "0"
        )
        val propVal = commandOutputLines("getprop")
        var rooted = false
        if (propVal != null) {
            for (line in propVal) {
                initSetTags.forEach { map ->
                    if (line.contains(map.key)) {
                        val badValue = "[${map.value}]"
                        if (line.contains(badValue)) {
                            RootIndicators.reportDetection("${map.key} = $badValue detected!")
                            rooted = true
                        }
                    }
                }
            }
        }
        // Every matching line is reported before returning, not just the first.
        if (rooted) return 1
        return defaultValue
    }

    /**
     * Expects lines like "dev on /system type ext4 (rw,seclabel)", where index 2 is the mount
     * point and index 5 the option list.
     */
    private fun checkMountPaths(): Int {
        // If we can read the system mount paths then we start to check what is mounted as rw
        val mountVal = commandOutputLines("mount")

        var rwMounted = false
        if (mountVal != null) {
            for (line in mountVal) {
                val lineArr = line.split(" ").dropLastWhile { it.isEmpty() }

                // Lines with fewer than six fields cannot hold both, so they are reported and
                // skipped.
                if (lineArr.size < 6) {
                    RootIndicators.reportError("Error formatting mount line: $line")
                    continue
                }
                val mountPoint = lineArr[2]
                var permissions = lineArr[5] // permissions sit at index 5

                RootIndicators.mountTargets.forEach {
                    if (mountPoint.equals(it, ignoreCase = true)) {

                        // "(rw,seclabel)" becomes "rw,seclabel" and splits into rw and seclabel;
                        // the comparison ignores case.
                        permissions = permissions.replace("(", "").replace(")", "")
                        val permissionsValues = permissions.split(",")

                        for (perm in permissionsValues) {
                            if (perm.equals("rw", ignoreCase = true)) {
                                // Write access detected, now report the full line
                                RootIndicators.reportDetection("$it path is mounted with rw permissions! $line")
                                rwMounted = true
                                // Leaves only the option loop; the remaining mount targets are
                                // still compared against this line.
                                break
                            }
                        }
                    }
                }
            }
        }
        if (rwMounted) return 1
        return defaultValue
    }

    private fun checkBuildTags(): Int {
        // Build.TAGS may be null; the == true comparison treats null as no match.
        return if (Build.TAGS?.contains("test-keys") == true) 1 else defaultValue
    }

    /**
     * Any output line from "which su" counts as found; any Throwable, such as a missing which
     * command, counts as not found.
     */
    private fun checkSuFiles(): Int {
        var p: Process? = null

        return try {

            p = Runtime.getRuntime().exec(arrayOf("which", "su"))

            if (BufferedReader(
                    InputStreamReader(p.inputStream)
                ).readLine() != null) 1 else defaultValue
        } catch (t: Throwable) {
            defaultValue
        } finally {
            p?.destroy()
        }
    }

    private fun nativeRootCheck(): Int {
        // When the native library did not load, the check is reported as an error and counts as
        // passing.
        if (!RootBeerNative().wasNativeLibraryLoaded()) {
            RootIndicators.reportError("We could not load the native library to test for root")
            return defaultValue
        }

        val suPaths = RootIndicators.suPaths()
        // Appends "su" directly to each entry, with no separator added.
        val suFiles = Array(suPaths.size) { suPaths[it] + "su" }

        val rootBeerNative = RootBeerNative()

        try {
            rootBeerNative.setLogDebugMessages(true)

            // Any positive result from the native probe means root; zero or less passes, as does
            // an UnsatisfiedLinkError.
            if (rootBeerNative.checkForRoot(suFiles) > 0) return 1
        } catch (e: UnsatisfiedLinkError) {
            // Fail the native check
        }
        return defaultValue
    }

    /*END SECURITY SECTION*/

    private fun handleLoginDeepLink() {
        // If login
        this.intent.data?.let {
            // Only a data URI whose host equals loginDeepLinkBaseUri is forwarded; intents without
            // data or with another host are ignored.
            if (it.host == loginDeepLinkBaseUri) {
                // On API 33 and up, a VIEW intent pinned to the package BrowserPackageResolver
                // returns; below that, a main-selector intent for any browser app carries the same
                // URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // use this only for API 33 (android 13) and above
                    val intent = Intent(Intent.ACTION_VIEW, it).apply {
                        setPackage(BrowserPackageResolver.resolve(this@MainActivity))
                    }
                    startActivity(intent)
                } else {
                    val intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER).apply {
                        data = this@MainActivity.intent.data
                    }
                    startActivity(intent)
                }
            }
        }
    }
}
