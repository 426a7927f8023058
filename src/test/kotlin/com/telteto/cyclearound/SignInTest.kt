package com.telteto.cyclearound

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.provider.FirebaseInitProvider
import com.telteto.cyclearound.screen.MainActivity
import com.telteto.onelogin.OneLoginActivity
import auth2.ApiResult
import auth2.LoginState
import contract.OneLoginDataRepository
import java.net.URL
import java.time.Duration
import javax.net.ssl.HttpsURLConnection
import net.openid.appauth.AuthorizationManagementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import sdk.OneLoginSdk
import stubs.backend.BackendStub
import stubs.backend.Seed
import stubs.keystore.AndroidKeyStoreStandIn
import stubs.signin.SignInStandIn

/**
 * Signs in from the app's start as a user would, with the stand-ins of AppStart: LOG IN, the browser step done by
 * hand (authorize URL fetched, its redirect handed back to AppAuth), the code exchange and the main graph.
 */
@RunWith(AndroidJUnit4::class)
class SignInTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun signInExchangesTheCode() = withApp { _, signIn, _ ->
        logIn(signIn)
        settle()
        assertEquals(1, signIn.codesIssued.size)
        val repository = OneLoginSdk.appComponent!!.repositoryProvider.get() as OneLoginDataRepository
        assertTrue(repository.state.value is LoginState.LoggedIn)
        assertEquals(ApiResult.Success(true), repository.isLoggedIn())
    }

    /*
     * Firebase gives no device token under Robolectric (no Play services, the installations service unreachable),
     * so E31 (BackendStub.deviceTokens) is not asserted.
     */
    @Test
    fun signInLandsOnTheMainGraph() = withApp { scenario, signIn, _ ->
        logIn(signIn)
        settle()
        scenario.onActivity { activity ->
            activity as MainActivity
            val navController = (activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment).navController
            assertEquals(R.navigation.main_nav_graph, navController.graph.id)
            assertTrue(generateSequence(navController.currentDestination) { it.parent }.any { it.id == R.id.home_nav_graph })
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bottomNavigationBar)!!.visibility)
        }
    }

    @Test
    fun refusedCodeExchangeStaysSignedOut() = withApp { _, signIn, _ ->
        signIn.refuseCodeExchange = true
        logIn(signIn)
        settle()
        compose.onNodeWithText("LOG IN").assertExists()
    }

    private fun logIn(signIn: SignInStandIn) {
        compose.onNodeWithText("LOG IN").performClick()
        settle()
        val application = ApplicationProvider.getApplicationContext<Application>()
        // AppAuth's management activity, started by performAuthorizationRequest
        val management = generateSequence { shadowOf(application).nextStartedActivity }
            .first { it.component?.className == AuthorizationManagementActivity::class.java.name }
        val controller = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, management).setup()
        val browser = generateSequence { shadowOf(application).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
        val authorize = browser.data!!
        // the browser: the stand-in signs in without a page and redirects back to the app
        val connection = URL(authorize.toString()).openConnection() as HttpsURLConnection
        connection.instanceFollowRedirects = false
        val redirect = Uri.parse(connection.getHeaderField("Location"))
        connection.disconnect()
        assertNotNull(redirect)
        controller.newIntent(AuthorizationManagementActivity.createResponseHandlingIntent(context, redirect)).resume()
        settle()
        // AppAuth sends the completion intent: OneLoginActivity
        val completion = generateSequence { shadowOf(application).nextStartedActivity }
            .firstOrNull { it.component?.className == "com.telteto.onelogin.OneLoginActivity" }
        assertNotNull("OneLoginActivity not started", completion)
        Robolectric.buildActivity(OneLoginActivity::class.java, completion).setup()
        settle()
    }

    private fun settle() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        Thread.sleep(50)
    }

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

    private fun withApp(body: (ActivityScenario<Activity>, SignInStandIn, BackendStub) -> Unit) {
        AndroidKeyStoreStandIn.install()
        installBrowser()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "${context.packageName}.firebaseinitprovider")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${context.packageName}.androidx-startup")
        val backend = BackendStub(seed = Seed.sample(), tokenValidator = null)
            .start(Uri.parse(context.getString(R.string.backend_base_url)).port)
        val signIn = SignInStandIn().start(Uri.parse(context.getString(R.string.onelogin_community_url)).port)
        signIn.trustInJvm()
        try {
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
            val target = context.packageManager.queryIntentActivities(launcher, 0).first().activityInfo
            ActivityScenario.launch<Activity>(launcher.setClassName(target.packageName, target.name)).use { scenario ->
                settle()
                compose.onNodeWithText("LOG IN").assertExists()
                body(scenario, signIn, backend)
            }
        } finally {
            signIn.stop()
            backend.stop()
        }
    }
}
