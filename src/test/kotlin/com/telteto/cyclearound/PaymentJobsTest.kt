/*
 * Runs two payment flows signed in, from a seed with no payment method and no billing address.
 * Adding a card goes through the app's web view. The test reads the URL the web view loaded and
 * checks that it is the backend's mops/pay page. It then makes the view's client see a page start
 * on a notify URL with the same txId, after which the backend must hold one CC method. The booking
 * test books tomorrow at a corner, fills billing from an address suggestion and checks that the
 * tax code's check character gates CONTINUE. It then adds a card the same way and confirms the
 * booking.
 */
package com.telteto.cyclearound

import android.net.Uri
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import java.time.LocalDate
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.Seed

/**
 * From the app's start, signed in: add a payment method through the stand-in's payment page (from the
 * profile, and in the booking flow), and enter the billing information with the address suggestions.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h1400dp")
class PaymentJobsTest {
    /**
     * An empty rule: each AppRun starts the app, and this rule only reaches its Compose nodes.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun addAPaymentMethodFromTheProfile() = AppRun(compose, withoutPaymentAndBilling()).signedIn {
        onActivity { it.findViewById<android.view.View>(R.id.profile_nav_graph).performClick() }
        settle()
        // The second clickable node with no text (index 1) is an icon button; the index depends on
        // the profile screen's node order.
        compose.onAllNodes(hasClickAction() and noText)[1].performClick(); settle() // the settings page
        tap("PAYMENT"); settle()
        tap("Credit card"); settle()
        tap("INSERT PAYMENT METHOD"); settle()
        // The payment page is the current fragment's root view, cast to WebView; the cast throws
        // if any other fragment is on top.
        val webView = onActivity { _ -> currentFragment.requireView() as WebView }
        val page = Uri.parse(shadowOf(webView).lastLoadedUrl)
        // The query is dropped before comparing, because the URL carries the txId parameter that
        // is read next.
        assertEquals(backend.baseUrl + "mops/pay", page.buildUpon().clearQuery().build().toString())
        // the page's link leads to the app's notify URL: the web view starts loading it
        onActivity { _ -> shadowOf(webView).webViewClient.onPageStarted(webView, "https://app.example/?txId=${page.getQueryParameter("txId")}", null) }
        settle()
        val mop = backend.mops.single()
        assertEquals("CC", mop.type)
        compose.onNodeWithText("CREDIT CARD").assertExists()
        tap("PAYMENT"); settle()
        compose.onNodeWithText(mop.maskedPan!!).assertExists()
        // Expiry is shown as month over two-digit year: substring(5) takes from index 5 on, and
        // substring(2, 4) takes the year's last two digits, so a yyyy-MM value becomes MM/yy.
        compose.onNodeWithText(mop.expDate!!.substring(5) + "/" + mop.expDate!!.substring(2, 4)).assertExists()
    }

    @Test
    fun billingInformationInTheBookingFlow() = AppRun(compose, withoutPaymentAndBilling()).signedIn {
        onActivity { it.findViewById<android.view.View>(R.id.booking_nav_graph).performClick() }
        settle()
        // onLast depends on the add button being the last text-less clickable node on the booking
        // screen.
        compose.onAllNodes(hasClickAction() and noText).onLast().performClick(); settle() // the round add button
        compose.onNodeWithText("Piazza del Duomo 1", substring = true).performClick(); settle()
        val day = LocalDate.now().plusDays(1)
        // Tomorrow is picked by its day number, tapped twice with a settle between, each time on
        // the first node carrying that number.
        repeat(2) { compose.onAllNodesWithText("${day.dayOfMonth}").onFirst().performClick(); settle() }
        tap("CONTINUE"); settle()
        tap("CONFIRM"); settle() // the recap: this corner asks for billing information and a payment method
        // Clicking the address field must open a second field with the same label. Text goes into
        // the last match, and the suggestion is then tapped by its full text.
        compose.onNode(hasSetTextAction() and hasText("Address *")).performClick(); settle()
        compose.onAllNodes(hasSetTextAction() and hasText("Address *")).onLast().performTextInput("Via Roma"); settle()
        compose.onNode(hasClickAction() and hasText("Via Roma, 12, 20121 Milano MI, Italia")).performClick(); settle()
        // The chosen suggestion must be split into street, city, province and postal code fields,
        // with the country shown by name.
        listOf("Via Roma 12", "Milano", "MI", "20121").forEach { compose.onNode(hasSetTextAction() and hasText(it)).assertExists() }
        compose.onNodeWithText("Italia").assertExists()
        typeTaxCode("RSSGLI90E54F205X") // a wrong check character
        compose.onNodeWithText("CONTINUE").assertIsNotEnabled()
        typeTaxCode("RSSGLI90E54F205T")
        tap("CONTINUE"); settle()
        // After CONTINUE the backend user must hold the tax code and the split address, with the
        // country stored as the two-letter code IT.
        with(backend.user) {
            assertEquals(listOf("RSSGLI90E54F205T", "Via Roma 12", "Milano", "MI", "20121", "IT"), listOf(fiscalCode, billingStreet, billingCity, billingStateCode, billingPostalCode, billingCountryCode))
        }
        assertEquals(R.id.bookingChoicePaymentMethodFragment, navController.currentDestination?.id)
        tap("Credit card"); settle()
        tap("INSERT PAYMENT METHOD"); settle()
        val webView = onActivity { _ -> currentFragment.requireView() as WebView }
        val page = Uri.parse(shadowOf(webView).lastLoadedUrl)
        onActivity { _ -> shadowOf(webView).webViewClient.onPageStarted(webView, "https://app.example/?txId=${page.getQueryParameter("txId")}", null) }
        settle()
        // Once the card is added inside the booking flow, navigation returns to the confirm
        // screen, which shows the new card's masked number.
        assertEquals(R.id.confirmChoiceBookingFragment, navController.currentDestination?.id)
        compose.onNodeWithText(backend.mops.single().maskedPan!!).assertExists()
        tap("CONFIRM"); settle()
        compose.onNodeWithText("Your booking is confirmed.").assertExists()
        // The new booking is last in the backend's list and sits at corner 21, the corner picked
        // at the start of the flow.
        assertEquals(21, backend.bookings.last().cornerId)
    }

    /** The sample user with neither a payment method nor billing information. */
    private fun withoutPaymentAndBilling(): Seed {
        val seed = Seed.sample()
        // Only the mops and the billing address fields are cleared; fiscalCode stays as seeded.
        return seed.copy(mops = emptyList(), user = seed.user.copy(billingStreet = null, billingPostalCode = null, billingCity = null, billingStateCode = null, billingCountryCode = null))
    }

    /**
     * Matches nodes whose semantics have no Text property at all, which picks out icon-only
     * buttons by position.
     */
    private val noText = SemanticsMatcher("has no text") { it.config.getOrNull(SemanticsProperties.Text) == null }

    private fun AppRun.typeTaxCode(code: String) {
        // The field is cleared before typing, so each call replaces the code instead of appending
        // to it.
        compose.onNode(hasSetTextAction() and hasText("Tax code *")).performTextClearance()
        compose.onNode(hasSetTextAction() and hasText("Tax code *")).performTextInput(code)
        settle()
    }

    /**
     * Matches the exact full text, and fails if no node or several nodes match.
     */
    private fun tap(text: String) = compose.onNodeWithText(text).performClick()

}
