package com.telteto.cyclearound

import android.net.Uri
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.net.InetAddress
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.Seed

/**
 * Job 18 from the app's start, signed in: add a payment method from the profile through the stand-in's payment page.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h1400dp")
class PaymentJobsTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun addAPaymentMethodFromTheProfile() = appRun(withoutPaymentAndBilling()).signedIn {
        onActivity { it.findViewById<android.view.View>(R.id.profile_nav_graph).performClick() }
        settle()
        compose.onAllNodes(hasClickAction() and noText)[1].performClick(); settle() // the settings page
        tap("PAYMENT"); settle()
        tap("Credit card"); settle()
        tap("INSERT PAYMENT METHOD"); settle()
        val webView = onActivity { _ -> currentFragment.requireView() as WebView }
        val page = Uri.parse(shadowOf(webView).lastLoadedUrl)
        assertEquals(backend.baseUrl + "mops/pay", page.buildUpon().clearQuery().build().toString())
        // the page's link leads to the app's notify URL: the web view starts loading it
        onActivity { _ -> shadowOf(webView).webViewClient.onPageStarted(webView, "https://app.example/?txId=${page.getQueryParameter("txId")}", null) }
        settle()
        val mop = backend.mops.single()
        assertEquals("CC", mop.type)
        compose.onNodeWithText("CREDIT CARD").assertExists()
        tap("PAYMENT"); settle()
        compose.onNodeWithText(mop.maskedPan!!).assertExists()
        compose.onNodeWithText(mop.expDate!!.substring(5) + "/" + mop.expDate!!.substring(2, 4)).assertExists()
    }

    /** The sample user with neither a payment method nor billing information. */
    private fun withoutPaymentAndBilling(): Seed {
        val seed = Seed.sample()
        return seed.copy(mops = emptyList(), user = seed.user.copy(billingStreet = null, billingPostalCode = null, billingCity = null, billingStateCode = null, billingCountryCode = null))
    }

    private val noText = SemanticsMatcher("has no text") { it.config.getOrNull(SemanticsProperties.Text) == null }

    private fun tap(text: String) = compose.onNodeWithText(text).performClick()

    private fun appRun(seed: Seed = Seed.sample()): AppRun {
        fun free(port: Int) = runCatching { ServerSocket(port, 1, InetAddress.getLoopbackAddress()).close() }.isSuccess
        var freeSince = System.currentTimeMillis()
        while (System.currentTimeMillis() - freeSince < 5000) {
            if (!free(8080) || !free(8443)) freeSince = System.currentTimeMillis()
            Thread.sleep(250)
        }
        return AppRun(compose, seed)
    }
}
