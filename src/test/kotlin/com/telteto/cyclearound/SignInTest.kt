package com.telteto.cyclearound

import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import auth2.ApiResult
import auth2.LoginState
import contract.OneLoginDataRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import sdk.OneLoginSdk

/**
 * Signs in from the app's start as a user would, with the stand-ins of AppStart: LOG IN, the browser step done by
 * hand (authorize URL fetched, its redirect handed back to AppAuth), the code exchange and the main graph.
 */
@RunWith(AndroidJUnit4::class)
class SignInTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun signInExchangesTheCode() = AppRun(compose).signedIn {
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
    fun signInLandsOnTheMainGraph() = AppRun(compose).signedIn {
        assertEquals(R.navigation.main_nav_graph, navController.graph.id)
        assertTrue(R.id.home_nav_graph in destinationIds)
        onActivity { assertEquals(View.VISIBLE, it.findViewById<View>(R.id.bottomNavigationBar)!!.visibility) }
    }

    @Test
    fun refusedCodeExchangeStaysSignedOut() = AppRun(compose).use {
        signIn.refuseCodeExchange = true
        logIn()
        compose.onNodeWithText("LOG IN").assertExists()
    }
}
