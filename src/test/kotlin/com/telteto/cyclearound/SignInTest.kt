/*
 * Drives sign-in, restart, token refresh and logout through AppRun, then checks the result on both
 * sides: the app's SDK repository, DataStore and navigation, and the counters kept by signIn and
 * backend. Most tests run inside AppRun.signedIn; the refresh and refused-exchange tests use
 * AppRun.use and call logIn themselves, so they can change signIn or backend before the code
 * exchange. logOutAndEndSession plays the browser's part by hand. It takes the intents the app
 * started off the queue in order, opens AppAuth's management activity, fetches the end-session URL
 * without following redirects and hands the Location header back, then starts OneLogoutActivity.
 */
package com.telteto.cyclearound

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import auth2.ApiResult
import auth2.LoginState
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.telteto.onelogin.OneLogoutActivity
import contract.OneLoginDataRepository
import java.net.URL
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import javax.net.ssl.HttpsURLConnection
import net.openid.appauth.AuthorizationManagementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import sdk.OneLoginSdk
import stubs.backend.Seed
import stubs.push.ShadowFirebaseMessaging

/**
 * Signs in from the app's start as a user would, with the stand-ins of AppStart: LOG IN, the browser step done by
 * hand (authorize URL fetched, its redirect handed back to AppAuth), the code exchange and the main graph.
 */
@RunWith(AndroidJUnit4::class)
class SignInTest {

    /**
     * An empty compose rule launches no activity of its own; AppRun starts the app, and the rule
     * only finds compose nodes in whatever activity is showing.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun signInExchangesTheCode() = AppRun(compose).signedIn {
        // Exactly one authorization code was issued during signedIn; the later tests compare
        // against this count.
        assertEquals(1, signIn.codesIssued.size)
        // The `!!` fails the test if the SDK's component was never built; the cast is needed to
        // read the repository's state.
        val repository = OneLoginSdk.appComponent!!.repositoryProvider.get() as OneLoginDataRepository
        // The in-memory login state and the isLoggedIn query must agree.
        assertTrue(repository.state.value is LoginState.LoggedIn)
        assertEquals(ApiResult.Success(true), repository.isLoggedIn())
    }

    @Test
    fun signInLandsOnTheMainGraph() = AppRun(compose).signedIn {
        // After sign-in the host's graph is the main graph rather than the login graph.
        assertEquals(R.navigation.main_nav_graph, navController.graph.id)
        assertTrue(R.id.home_nav_graph in destinationIds)
        // The bottom bar shows only on the main graph; the signed-out start in StartTest expects
        // it not visible.
        onActivity { assertEquals(View.VISIBLE, it.findViewById<View>(R.id.bottomNavigationBar)!!.visibility) }
        // the install's push token (stubs.push) is registered
        assertEquals(listOf(ShadowFirebaseMessaging.installToken(context)), backend.deviceTokens)
    }

    @Test
    fun restartSignsInAgainFromTheStoredRefreshToken() = AppRun(compose).signedIn {
        // The first activity is closed before relaunching, and scenario is reassigned so AppRun's
        // later reads go to the restarted activity.
        scenario.close()
        launch().use { restarted ->
            scenario = restarted
            // The code count stays at 1, so the restart did not run the browser sign-in again; the
            // single refresh grant shows the stored refresh token was used instead.
            assertEquals(1, signIn.codesIssued.size)
            assertEquals(1, signIn.refreshGrants.size)
            compose.onNodeWithText("LOG IN").assertDoesNotExist()
            assertTrue(R.id.home_nav_graph in destinationIds)
        }
    }

    @Test
    fun expiredTokenIsRefreshedOnA401() = AppRun(compose).use {
        // Set before logIn so the backend checks every bearer token with signIn from the first
        // call; after expireTokens the old access token is refused.
        backend.tokenValidator = signIn::accepts
        logIn()
        signIn.expireTokens()
        // The new first name shows only if the profile fetch was retried after the refresh and
        // went through.
        backend.user.firstName = "Giulia Maria" // changed elsewhere: the profile shows it only if its fetch went through
        openProfile()
        compose.onNodeWithText("Giulia Maria Rossi").assertExists()
        // Exactly one refresh grant: the 401 leads to one refresh and no loop.
        assertEquals(1, signIn.refreshGrants.size)
    }

    @Test
    fun logoutFromProfileEndsTheSession() = AppRun(compose).signedIn {
        openProfile()
        // Swiping the first scrollable node left reaches the settings page, where the Log out
        // entry is.
        compose.onAllNodes(hasScrollAction()).onFirst().performTouchInput { swipeLeft() } // the settings page
        settle()
        logOutAndEndSession()
    }

    @Test
    fun logoutFromCompleteProfileEndsTheSession() =
        AppRun(compose, Seed.sample().let { it.copy(user = it.user.copy(profileComplete = false)) }).signedIn {
            assertEquals(R.navigation.complete_profile_nav_graph, navController.graph.id)
            logOutAndEndSession()
        }

    @Test
    fun refusedCodeExchangeStaysSignedOut() = AppRun(compose).use {
        // Set before logIn, so the code exchange fails and the login button is expected to stay on
        // screen.
        signIn.refuseCodeExchange = true
        logIn()
        compose.onNodeWithText("LOG IN").assertExists()
    }

    private fun AppRun.openProfile() {
        // Selecting the bottom bar item navigates to the profile graph, as a tap on it would.
        onActivity { it.findViewById<BottomNavigationView>(R.id.bottomNavigationBar).selectedItemId = R.id.profile_nav_graph }
        settle()
    }

    /** The user id the app keeps (UserLocalDataSourceImpl's DataStore, one per process as the app has it). */
    @Suppress("UNCHECKED_CAST")
    private fun AppRun.storedUserId(): String? {
        // The top-level delegated property is read as the static field dataStore$delegate of its
        // file class. Calling getValue on that same delegate gives the app's own DataStore rather
        // than a second one on the same file; the result is null when no user_id key is stored.
        val store = Class.forName("com.telteto.cyclearound.repository.UserLocalDataSourceImplKt")
            .getDeclaredField("dataStore\$delegate").apply { isAccessible = true }.get(null)
            as ReadOnlyProperty<Context, DataStore<Preferences>>
        return runBlocking { store.getValue(context, AppRun::context).data.first()[stringPreferencesKey("user_id")] }
    }

    /**
     * Log out, the end-session page in the browser (its redirect handed back to AppAuth as the system would) and
     * OneLogoutActivity; then the session is gone on the device and at the stand-ins, and the login graph shows.
     */
    private fun AppRun.logOutAndEndSession() {
        // Captured before logout so the revoked-token list can be compared with it; the `!!`
        // requires a signed-in state.
        val refreshToken = OneLoginSdk.appComponent!!.tokenStoreProvider.get().authState.refreshToken!!
        // Precondition: the stored id matches the backend user, so the null checked at the end
        // shows that logout cleared it.
        assertEquals(backend.user.id, storedUserId())
        compose.onNodeWithText("Log out", ignoreCase = true).performScrollTo().performClick()
        settle()
        // nextStartedActivity drains the queue one intent at a time; earlier intents are skipped
        // until AppAuth's management activity comes up.
        val management = generateSequence { nextStartedActivity() }
            .first { it.component?.className == AuthorizationManagementActivity::class.java.name }
        // Setting up the management activity with that intent makes it start the browser intent
        // (ACTION_VIEW) carrying the end-session URL.
        val controller = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, management).setup()
        val endSession = generateSequence { nextStartedActivity() }.first { it.action == Intent.ACTION_VIEW }.data!!
        val connection = URL(endSession.toString()).openConnection() as HttpsURLConnection
        // Redirects are not followed, so the response keeps the Location header, the post-logout
        // redirect URI a browser would pass back to the app.
        connection.instanceFollowRedirects = false
        val redirect = Uri.parse(connection.getHeaderField("Location"))
        connection.disconnect()
        // The response-handling intent delivered to the same management activity completes the
        // flow, which then starts OneLogoutActivity.
        controller.newIntent(AuthorizationManagementActivity.createResponseHandlingIntent(context, redirect)).resume()
        settle()
        val completion = generateSequence { nextStartedActivity() }
            .first { it.component?.className == OneLogoutActivity::class.java.name }
        Robolectric.buildActivity(OneLogoutActivity::class.java, completion).setup()
        settle()

        // One ended session, only the captured refresh token revoked and no push tokens left at
        // the backend; the device then reports logged out, holds no user id and sits in the login
        // graph.
        assertEquals(1, signIn.sessionsEnded.size)
        assertEquals(listOf(refreshToken), signIn.tokensRevoked)
        assertEquals(emptyList<String>(), backend.deviceTokens)
        val repository = OneLoginSdk.appComponent!!.repositoryProvider.get() as OneLoginDataRepository
        assertEquals(ApiResult.Success(false), repository.isLoggedIn())
        assertNull(storedUserId())
        assertEquals(R.navigation.login_nav_graph, navController.currentDestination!!.parent!!.id)
        compose.onNodeWithText("LOG IN").assertExists()
    }
}
