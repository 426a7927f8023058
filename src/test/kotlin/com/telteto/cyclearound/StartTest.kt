/*
 * Launches MainActivity from the manifest's launcher intent against BackendStub and SignInStandIn.
 * Both listen on the ports parsed from the app's own URL resources, so the app's requests reach
 * them unchanged. setUp installs AndroidKeyStoreStandIn and sets up the Firebase and
 * androidx-startup content providers before any launch, and tearDown stops both servers after each
 * test. Each test launches inside `use` so the scenario closes, then lets time pass with settle.
 * The view helpers walk a dialog's tree to find its texts and buttons.
 */
package com.telteto.cyclearound

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.provider.FirebaseInitProvider
import com.telteto.cyclearound.screen.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendStub
import stubs.backend.Seed
import stubs.keystore.AndroidKeyStoreStandIn
import stubs.signin.SignInStandIn

/**
 * The start's jobs, through [MainActivity] opened from the manifest launcher as AppStart opens it, with the
 * backend and sign-in stand-ins on the ports of the app's settings: the signed-out start on the login graph,
 * the forced-update check and the offline start.
 */
@RunWith(AndroidJUnit4::class)
class StartTest {

    /**
     * Application context, shared by setUp, the tests and launch.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Both servers are created fresh for each test in setUp and stopped in tearDown.
     */
    private lateinit var backend: BackendStub
    private lateinit var signIn: SignInStandIn

    @Before
    fun setUp() {
        // Installed first, ahead of the providers and any launch.
        AndroidKeyStoreStandIn.install()
        // The authorities are the package name plus each library's provider suffix, as the merged
        // manifest registers them.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "${context.packageName}.firebaseinitprovider")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${context.packageName}.androidx-startup")
        // The port comes from backend_base_url, so this server is the one the app calls.
        backend = BackendStub(seed = Seed.sample(), tokenValidator = null)
            .start(Uri.parse(context.getString(R.string.backend_base_url)).port)
        signIn = SignInStandIn().start(Uri.parse(context.getString(R.string.onelogin_community_url)).port)
        signIn.trustInJvm()
    }

    @After
    fun tearDown() {
        // Stopped in reverse of the start order.
        signIn.stop()
        backend.stop()
    }

    @Test
    fun signedOutStartShowsTheLoginGraph() {
        launch().use { scenario ->
            scenario.onActivity { activity ->
                val destination = navController(activity).currentDestination!!
                // Signed out, the start stays on the splash inside the login graph.
                assertEquals(R.id.splashFragment, destination.id)
                assertEquals(R.navigation.login_nav_graph, destination.parent!!.id)
                // Not VISIBLE admits both GONE and INVISIBLE.
                assertNotEquals(View.VISIBLE, activity.findViewById<View>(R.id.bottomNavigationBar).visibility)
            }
        }
    }

    @Test
    fun versionBelowTheMinimumShowsTheUpdateSheetThatOpensTheStore() {
        // Set before launch so the start's version check already sees a minimum above the app's
        // version.
        backend.minVersion = "99.0.0"
        launch().use { scenario ->
            val sheet = ShadowDialog.getLatestDialog()
            assertNotNull(sheet)
            assertTrue(sheet.isShowing)
            val sheetView = sheet.window!!.decorView
            assertTrue(context.getString(R.string.theres_news) in texts(sheetView))
            // single() fails if the sheet holds no button or more than one.
            val button = buttons(sheetView).single()
            assertEquals(context.getString(R.string.update_app), button.text.toString())

            button.performClick()
            settle()
            // The store intent is taken from the application's started-activity queue after the
            // click.
            val store = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, store.action)
            // A market details URI for this package.
            assertEquals("market://details?id=${context.packageName}", store.dataString)
        }
    }

    @Test
    fun currentVersionShowsNoUpdateSheet() {
        launch().use {
            // No dialog at all at the current version.
            assertNull(ShadowDialog.getLatestDialog())
        }
    }

    @Test
    fun offlineStartTellsOfTheMissingConnectionAndHidesTheBar() {
        // The network is made inactive before launch, so the start already sees no connection.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        launch().use { scenario ->
            assertEquals(context.getString(R.string.missing_connection), ShadowToast.getTextOfLatestToast())
            scenario.onActivity { activity ->
                assertEquals(View.GONE, activity.findViewById<View>(R.id.bottomNavigationBar).visibility)
                // signed out, the disconnected state sends the user back to the splash
                assertEquals(R.id.splashFragment, navController(activity).currentDestination?.id)
            }
        }
    }

    /** Opens the manifest's launcher activity and lets it settle (network answers come on OkHttp threads). */
    private fun launch(): ActivityScenario<MainActivity> {
        // The launcher is resolved through the package manager and checked to be MainActivity, so
        // a change of the manifest's launcher fails here; the launch then uses that explicit class
        // name.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        val target = context.packageManager.queryIntentActivities(launcher, 0).first().activityInfo
        assertEquals(MainActivity::class.java.name, target.name)
        val scenario = ActivityScenario.launch<MainActivity>(launcher.setClassName(target.packageName, target.name))
        settle()
        return scenario
    }

    /**
     * 40 rounds of 250 ms looper time run 10 s of posted main-thread work, and the 40 sleeps of 50
     * ms give other threads 2 s of real time to post their answers.
     */
    private fun settle() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        Thread.sleep(50)
    }

    private fun navController(activity: MainActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment).navController

    /**
     * Pre-order walk: the view itself, then each child's subtree in child order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts(view: View): List<String> = views(view).filterIsInstance<TextView>().map { it.text.toString() }

    private fun buttons(view: View): List<Button> = views(view).filterIsInstance<Button>()
}
