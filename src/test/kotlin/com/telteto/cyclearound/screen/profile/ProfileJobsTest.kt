/*
 * Runs profile journeys end to end: each test starts the app through AppRun, signed in against a
 * server seeded with a Seed, then taps Compose nodes. Navigation goes through the bottom bar and
 * the profile pager's tabs. Each test checks the result where it lands: in the server's stored
 * user, in the intents the app starts, in the app locale or in the logged analytics events. Every
 * step that triggers work is followed by settle so the UI and pending calls finish before the next
 * check.
 */
package com.telteto.cyclearound.screen.profile

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.Button
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.telteto.cyclearound.AppRun
import com.telteto.cyclearound.tap
import com.telteto.cyclearound.BuildConfig
import com.telteto.cyclearound.R
import com.telteto.cyclearound.tracking.model.ClickType
import contract.OneLoginDataRepository
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import sdk.OneLoginSdk
import stubs.backend.Seed

/**
 * The profile jobs from the app's start, signed in: the profile tab's dashboard and settings, the account with its
 * photo, personal data, password, language, consents, tutorials and what the user type shows.
 */
@RunWith(AndroidJUnit4::class)
class ProfileJobsTest {
    /**
     * An empty compose rule launches no activity; AppRun starts the app itself and uses this rule
     * to find nodes.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Test fun dashboardShowsTheUserTheKpisAndTheSettings() = run {
        openProfile()
        compose.onNodeWithText("Giulia Rossi").assertExists()
        compose.onNodeWithText("28", useUnmergedTree = true).assertExists() // 18.4 + 9.6 km
        compose.onNodeWithText("Last seven bookings", useUnmergedTree = true).assertExists()
        // The size is recorded before the tap so that drop(before) leaves only the events this tap
        // logged.
        val analytics = FirebaseAnalytics.getInstance(context).events
        val before = analytics.size
        compose.onNodeWithText("Km travelled", useUnmergedTree = true).tap()
        settle(8)
        assertTrue(ClickType.DASHBOARD_KPI_TRAVELED_DISTANCE.eventName in analytics.drop(before).map { it.name })
        openSettingsPage()
        compose.onNodeWithText("BORGONUOVO LOBBY", useUnmergedTree = true).assertExists()
        compose.onNodeWithText("101", useUnmergedTree = true).assertExists()
    }

    @Test fun pickedPhotoIsUploadedAndTheMarketingLinkCarriesTheToken() = run {
        // The camera permission is granted up front so the photo flow is not held up by a runtime
        // permission request.
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA)
        openSettings("YOUR ACCOUNT")
        // the round camera button on the photo
        compose.onAllNodes(hasClickAction() and SemanticsMatcher("no text") { !it.config.contains(SemanticsProperties.Text) })[1]
            .tap()
        settle(4)
        // The photo source chooser is a classic Android Dialog, not Compose, so its buttons are
        // found by walking the dialog's view tree and matching the gallery string.
        ShadowDialog.getLatestDialog().window!!.decorView.let(::views).filterIsInstance<Button>()
            .first { it.text == context.getString(R.string.gallery) }.performClick()
        settle(4)
        // The intent the app started for the gallery; ACTION_GET_CONTENT is the system content
        // picker.
        val picker = nextStartedActivity()!!
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        val image = Uri.parse("content://media.example/images/1")
        // An 8x8 PNG is registered as the content behind the Uri, so the app can read real image
        // bytes through the content resolver.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(context.contentResolver).registerInputStream(image, ByteArrayInputStream(png.toByteArray()))
        // Hands the picker's result back to the activity as RESULT_OK carrying the image Uri, as
        // the system would after the user picks it.
        onActivity { shadowOf(it).receiveResult(picker, Activity.RESULT_OK, Intent().setData(image)) }
        settle()
        // A photo URL on the server user shows the picked image was uploaded.
        assertNotNull(backend.user.profilePhotoUrl)

        compose.onNodeWithText(context.getString(R.string.delete_account), ignoreCase = true).tap()
        settle(4)
        // The access token is read from the sign-in SDK's repository so the link's sid can be
        // compared to it.
        val token = (OneLoginSdk.appComponent!!.repositoryProvider.get() as OneLoginDataRepository).loginData().accessToken
        val link = nextStartedActivity()!!
        assertEquals(Intent.ACTION_VIEW, link.action)
        // The delete-account button opens a web link: its path, its retURL and its sid, which must
        // equal the signed-in access token.
        assertEquals("/cycle/secur/frontdoor.jsp", link.data!!.path)
        assertEquals("/s/preference-center", link.data!!.getQueryParameter("retURL"))
        assertEquals(token, link.data!!.getQueryParameter("sid"))
    }

    @Test fun personalDataSavesThePhoneAndNationalityAndAWrongTaxCodeKeepsSaveDisabled() = run {
        openSettings("YOUR ACCOUNT")
        compose.onAllNodesWithText("MODIFY", ignoreCase = true)[0].tap() // personal data, above the address
        settle()
        // Only the last character differs from the saved code, so the field fails validation and
        // save is off.
        compose.onNodeWithText("RSSGLI90E54F205T").performTextReplacement("RSSGLI90E54F205Y") // wrong check letter
        settle(4)
        confirm().assertIsNotEnabled()
        // the message shows under the field
        val field = compose.onNodeWithText("RSSGLI90E54F205Y").getUnclippedBoundsInRoot()
        assertTrue(compose.onNodeWithText(context.getString(R.string.invalid_fiscal_code)).getUnclippedBoundsInRoot().top >= field.bottom)
        // The valid code is restored first so the later edits can turn save back on.
        compose.onNodeWithText("RSSGLI90E54F205Y").performTextReplacement("RSSGLI90E54F205T")
        compose.onNodeWithText("3331234567").performTextReplacement("3339876543")
        compose.onNodeWithText("Country *").tap() // the nationality list
        settle(4)
        // The country list is lazy, so France may not be composed yet; performScrollToNode on the
        // list brings it into the tree before the tap.
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("France"))
        compose.onNodeWithText("France", useUnmergedTree = true).tap()
        settle(4)
        confirm().assertIsEnabled().tap()
        settle()
        // The phone keeps the "+39 " prefix although the nationality becomes FR, so the dial
        // prefix does not follow the nationality.
        assertEquals("+39 3339876543" to "FR", backend.user.mobilePhone to backend.user.countryCode)
    }

    /**
     * A user with no hubs and no favorite corner, who has no access code and so no phone
     * requirement.
     */
    @Test fun userWithoutAccessCodeSavesANewNameKeepingTheSavedPhone() = run(Seed.sample().copy(userHubIds = emptyList(), favoriteCornerId = null)) {
        openSettings("YOUR ACCOUNT")
        compose.onAllNodesWithText("MODIFY", ignoreCase = true)[0].tap()
        settle()
        compose.onNodeWithText("Giulia").performTextReplacement("Giulia Maria")
        settle(4)
        // Save must be enabled after changing only the name, with the saved phone untouched.
        confirm().assertIsEnabled().tap()
        settle()
        assertEquals("Giulia Maria", backend.user.firstName)
    }

    @Test fun passwordIsSentOnlyWhenTheRulesHold() = run {
        openSettings("YOUR ACCOUNT")
        compose.onNodeWithText("UPDATE PASSWORD", ignoreCase = true).tap()
        settle()
        compose.onNodeWithText("Insert your password").performTextInput("secret")
        settle(4)
        // "secret" alone fails the password rules, so confirm stays off and nothing is sent.
        confirm().assertIsNotEnabled()
        compose.onNodeWithText("Insert your password").performTextReplacement("Secret#2024")
        settle(4)
        // "Secret#2024" adds a capital letter, a symbol and digits, which is enough for the rules
        // to hold.
        confirm().assertIsEnabled().tap()
        settle()
        assertEquals("Secret#2024", backend.user.password)
    }

    /**
     * The user starts in en_US so choosing Italian is a real change.
     */
    @Test fun choosingItalianSavesTheLanguageAndSetsTheAppLocale() = run(Seed.sample().let { it.copy(user = it.user.copy(languageLocaleKey = "en_US")) }) {
        openSettings("LANGUAGE")
        compose.onNodeWithText("Italian", ignoreCase = true, useUnmergedTree = true).tap()
        confirm().tap()
        settle()
        assertEquals("it_IT", backend.user.languageLocaleKey)
        // The app locale is set through AppCompatDelegate as the language tag "it".
        assertEquals("it", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        // The app stays on the profile detail until the system applies the new locale.
        assertEquals(R.id.detailProfileFragment, navController.currentDestination!!.id)
        systemAppliesTheAppLocale() // the app starts again on Home
        compose.onNodeWithText("Pianifica la tua prenotazione").assertExists()
        // The booking tab's heading in Italian shows that resources beyond Home switched language
        // too.
        openTab(R.id.booking_nav_graph)
        compose.onNodeWithText("PRENOTAZIONE N. 1", useUnmergedTree = true).assertExists()
        openProfile()
        compose.onNodeWithText("Ultime sette prenotazioni", useUnmergedTree = true).assertExists()
        openSettingsPage()
        // The menu item now has its Italian label, so it is found by that text.
        compose.onNodeWithText("LINGUA", useUnmergedTree = true).tap()
        settle()
        compose.onNodeWithText("Inglese", ignoreCase = true, useUnmergedTree = true).tap()
        // The confirm button's label is also Italian now, so the expected text is passed in.
        confirm("CONFERMA").tap()
        settle()
        assertEquals("en_US", backend.user.languageLocaleKey)
        systemAppliesTheAppLocale()
        compose.onNodeWithText("Plan your booking").assertExists()
    }

    /**
     * Hub MILANO gets its own legal document URL so the test can tell its link apart from the
     * other hub's.
     */
    @Test fun consentsOpenThePrivacyTermsAndEachHubDocument() = run(Seed.sample().let { seed ->
        seed.copy(hubs = seed.hubs.map { if (it.code == "MILANO") it.copy(customLegalDocUrl = "https://cycle.example/docs/milano-data.pdf") else it })
    }) {
        openSettings("CONDITIONS AND PRIVACY")
        // The first two intents come from the privacy and terms rows.
        val opened = listOf("Privacy policy", "Terms and conditions").map { label ->
            compose.onNodeWithText(label, ignoreCase = true, useUnmergedTree = true).tap()
            settle(4)
            nextStartedActivity()!!
        } + listOf("Via Borgonuovo 10", "Piazza del Duomo 1").map { hub -> // the hub sheet's cards
            compose.onNodeWithText("Company policy", ignoreCase = true, useUnmergedTree = true).tap()
            settle(4)
            compose.onNodeWithText(hub, ignoreCase = true, useUnmergedTree = true).tap()
            settle(4)
            nextStartedActivity()!!
        }
        assertTrue(opened.all { it.action == Intent.ACTION_VIEW })
        // The order follows the taps: privacy, terms, then the first hub's document and the second
        // hub's custom URL.
        assertEquals(
            listOf(
                "https://cycle.example/docs/privacy.pdf", "https://cycle.example/docs/tnc.pdf",
                "https://cycle.example/docs/borgonuovo-tnc.pdf", "https://cycle.example/docs/milano-data.pdf",
            ),
            opened.map { it.dataString },
        )
    }

    @Test fun profileTutorialOpensTheManuals() = run {
        openSettings("TUTORIAL")
        // Taps the row and returns the action, URL and MIME type of the intent it started.
        fun open(label: String): Triple<String?, String?, String?> {
            compose.onNodeWithText(label, ignoreCase = true, useUnmergedTree = true).tap()
            settle(4)
            return nextStartedActivity()!!.let { Triple(it.action, it.dataString, it.type) }
        }
        assertEquals(
            listOf(BuildConfig.BIKE_TECHNICAL_MANUAL_URL, "https://assets.example/docs/instruction/istruzioni_ebikes.pdf")
                .map { Triple(Intent.ACTION_VIEW, it, "application/pdf") },
            listOf("E-bike manual", "Service instructions").map(::open),
        )
        // no PDF viewer installed: the browser opens the document
        shadowOf(context as Application).checkActivities(true)
        // With intent checks on, the typed intent has no handler, so the app retries with the same
        // URL and no type.
        assertEquals(Triple(Intent.ACTION_VIEW, BuildConfig.BIKE_TECHNICAL_MANUAL_URL, null), open("E-bike manual"))
    }

    /**
     * Without hubs, Home shows the access-code prompt and the settings page offers to add a code.
     */
    @Test fun userWithoutHubSeesTheNoCodeCards() = run(Seed.sample().copy(userHubIds = emptyList(), favoriteCornerId = null)) {
        compose.onNodeWithText("Insert your access code to see the corners").assertExists()
        openProfile()
        openSettingsPage()
        compose.onNodeWithText("Add access code").assertExists()
    }

    /**
     * Hub 1 alone removes both no-code cards and shows that hub's corner in settings.
     */
    @Test fun flatHubUserSeesTheFlatSections() = run(Seed.sample().copy(userHubIds = listOf(1))) {
        compose.onNodeWithText("Insert your access code to see the corners").assertDoesNotExist()
        openProfile()
        openSettingsPage()
        compose.onNodeWithText("Add access code").assertDoesNotExist()
        compose.onNodeWithText("BORGONUOVO LOBBY", useUnmergedTree = true).assertExists()
    }

    /**
     * Builds an AppRun on the compose rule with seed, signs in, then runs body inside it; without
     * a seed the sample data is used.
     */
    private fun run(seed: Seed = Seed.sample(), body: AppRun.() -> Unit) = AppRun(compose, seed).signedIn(body)

    /**
     * Matching ignores case; the Italian flow passes its own label.
     */
    private fun AppRun.confirm(label: String = "CONFIRM") = compose.onNodeWithText(label, ignoreCase = true)

    private fun AppRun.openProfile() = openTab(R.id.profile_nav_graph)

    private fun AppRun.openTab(id: Int) {
        // Setting selectedItemId switches the bottom bar's tab from code, the same change as
        // tapping that item.
        onActivity { it.findViewById<BottomNavigationView>(R.id.bottomNavigationBar).selectedItemId = id }
        settle()
    }

    /** What a phone's system does with the app locale: the configuration changes and the activity is made again. */
    private fun AppRun.systemAppliesTheAppLocale() {
        // A qualifier string starting with "+" is added to the current qualifiers, so "it" becomes
        // "+it" and the configuration changes.
        RuntimeEnvironment.setQualifiers("+" + AppCompatDelegate.getApplicationLocales().toLanguageTags())
        settle()
    }

    /** The second tab over the profile's pager. */
    private fun AppRun.openSettingsPage() {
        // The pager's tabs are clickable nodes with a sibling that can page right; [1] is the
        // second tab.
        compose.onAllNodes(hasClickAction() and hasAnySibling(SemanticsMatcher.keyIsDefined(SemanticsActions.PageRight)))[1].tap()
        settle()
    }

    /**
     * Opens the profile tab, goes to its settings page, then taps the row labelled item.
     */
    private fun AppRun.openSettings(item: String) {
        openProfile()
        openSettingsPage()
        compose.onNodeWithText(item, useUnmergedTree = true).tap()
        settle()
    }
}
