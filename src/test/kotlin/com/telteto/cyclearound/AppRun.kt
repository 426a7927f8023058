package com.telteto.cyclearound

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.printToString
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.provider.FirebaseInitProvider
import com.telteto.cyclearound.screen.MainActivity
import com.telteto.onelogin.OneLoginActivity
import java.net.URL
import java.time.Duration
import javax.net.ssl.HttpsURLConnection
import net.openid.appauth.AuthorizationManagementActivity
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.backend.BackendStub
import stubs.backend.Seed
import stubs.keystore.AndroidKeyStoreStandIn
import stubs.signin.SignInStandIn

/**
 * The app as a user meets it, for the job tests: the manifest's providers, the backend and sign-in stand-ins on
 * the ports of the app's settings, a network that reaches the internet, the launcher activity, and the sign-in
 * with its browser step done by hand (authorize URL fetched, its redirect handed back to AppAuth as the system would).
 */
class AppRun(private val compose: ComposeTestRule, seed: Seed = Seed.sample()) {

    val context: Context = ApplicationProvider.getApplicationContext()
    private val application = context as Application
    val backend: BackendStub
    val signIn: SignInStandIn
    lateinit var scenario: ActivityScenario<Activity>

    init {
        AndroidKeyStoreStandIn.install()
        installBrowser()
        // FileProvider keeps the roots it read in a static cache; each Robolectric test has its own external files dir
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // a phone's network reaches the internet (Robolectric's default network has no capabilities)
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "${context.packageName}.firebaseinitprovider")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${context.packageName}.androidx-startup")
        backend = BackendStub(seed = seed, tokenValidator = null)
            .start(Uri.parse(context.getString(R.string.backend_base_url)).port)
        signIn = SignInStandIn().start(Uri.parse(context.getString(R.string.onelogin_community_url)).port)
        signIn.trustInJvm()
    }

    /** Opens the launcher activity, runs [body] (printing the screen when it fails) and stops the stand-ins. */
    fun use(body: AppRun.() -> Unit) {
        try {
            scenario = launch()
            scenario.use {
                try {
                    body()
                } catch (e: Throwable) {
                    runCatching { println("=== failed on " + destinationIds.map { context.resources.getResourceEntryName(it) }) }
                    runCatching { println(compose.onAllNodes(isRoot(), useUnmergedTree = true).printToString(Int.MAX_VALUE)) }
                    throw e
                }
            }
        } finally {
            signIn.stop()
            backend.stop()
        }
    }

    /** Opens the app and signs in, then runs [body] on the signed-in app. */
    fun signedIn(body: AppRun.() -> Unit) = use {
        logIn()
        body()
    }

    fun launch(): ActivityScenario<Activity> {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        val target = context.packageManager.queryIntentActivities(launcher, 0).first().activityInfo
        return ActivityScenario.launch<Activity>(launcher.setClassName(target.packageName, target.name)).also { settle() }
    }

    /** LOG IN on the login graph, the browser step, the code exchange and AppAuth's completion activity. */
    fun logIn() {
        compose.onNodeWithText("LOG IN").performClick()
        settle()
        val management = generateSequence { shadowOf(application).nextStartedActivity }
            .first { it.component?.className == AuthorizationManagementActivity::class.java.name }
        val controller = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, management).setup()
        val authorize = generateSequence { shadowOf(application).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }.data!!
        // the browser: the stand-in signs in without a page and redirects back to the app
        val connection = URL(authorize.toString()).openConnection() as HttpsURLConnection
        connection.instanceFollowRedirects = false
        val redirect = Uri.parse(connection.getHeaderField("Location"))
        connection.disconnect()
        controller.newIntent(AuthorizationManagementActivity.createResponseHandlingIntent(context, redirect)).resume()
        settle()
        val completion = generateSequence { shadowOf(application).nextStartedActivity }
            .firstOrNull { it.component?.className == OneLoginActivity::class.java.name }
        assertNotNull("OneLoginActivity not started", completion)
        Robolectric.buildActivity(OneLoginActivity::class.java, completion).setup()
        settle()
    }

    /** Lets the main looper and the network threads (OkHttp, coroutines) answer. */
    fun settle(rounds: Int = 40) = repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        Thread.sleep(50)
    }

    fun <T> onActivity(block: (MainActivity) -> T): T {
        var result: Result<T>? = null
        scenario.onActivity { result = runCatching { block(it as MainActivity) } }
        return result!!.getOrThrow()
    }

    val navController: NavController
        get() = onActivity { (it.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment).navController }

    /** The destination the app shows now, and the graphs it sits in. */
    val destinationIds: List<Int>
        get() = onActivity { _ -> generateSequence(navController.currentDestination) { it.parent }.map { it.id }.toList() }

    /** The fragment the main host shows now. */
    val currentFragment: Fragment
        get() = onActivity { (it.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment!! }

    /** The next activity the app asked the system to start. */
    fun nextStartedActivity(): Intent? = shadowOf(application).nextStartedActivity

    /** The user has let the app use the precise location (the home map asks for it); GPS is on if [gpsOn]. */
    fun grantLocation(gpsOn: Boolean = true) {
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(context.getSystemService(LocationManager::class.java))
        locations.setLocationEnabled(true)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn)
    }

    /** Taps the control labelled [label] through its click action (some screens lay their buttons out below the window). */
    fun tap(label: Int) {
        compose.onAllNodesWithText(context.getString(label), ignoreCase = true).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        settle()
    }

    /** A button of a bottom sheet (the sheet may lie partly below the window, where no touch reaches). */
    fun tapInSheet(text: String) = compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)

    fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    fun texts(view: View): List<String> = views(view).filterIsInstance<TextView>().map { it.text.toString() }

    /** A browser on the device, as the system has one: AppAuth's BrowserSelector picks it for the authorize page. */
    private fun installBrowser() {
        val browser = ComponentName("org.example.browser", "org.example.browser.BrowserActivity")
        val packageManager = shadowOf(context.packageManager)
        packageManager.installPackage(PackageInfo().apply {
            packageName = browser.packageName
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature("0102030405"))
            applicationInfo = ApplicationInfo().apply { packageName = browser.packageName }
        })
        packageManager.addActivityIfNotPresent(browser)
        packageManager.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("http")
            addDataScheme("https")
        })
    }
}

/** A tap as the user makes it: scrolled into view first where it sits in a scrolling list. */
fun SemanticsNodeInteraction.tap(): SemanticsNodeInteraction {
    runCatching { performScrollTo() }
    return performClick()
}
