/*
 * Runs the profile setup journeys end to end through AppRun, signed in against a server seeded
 * with a Seed. The tests fill in an incomplete profile, enter access codes, accept hub terms and
 * pick corners by tapping Compose nodes. Each test checks the navigation destination and the
 * server's stored user, hubs and favorite corner. Corner choice always ends in confirmCorner,
 * which also checks that the back stack holds only Home.
 */
package com.telteto.cyclearound.screen.profile

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.telteto.cyclearound.AppRun
import com.telteto.cyclearound.tap
import com.telteto.cyclearound.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.backend.Seed

/**
 * From the app's start, signed in: completing the profile, adding an access code, choosing the
 * corner and adding another hub.
 */
@RunWith(AndroidJUnit4::class)
class ProfileSetupJobsTest {
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * The newcomer seed sends the signed-in user to the complete-profile screen instead of Home.
     */
    @Test fun completeTheProfileAfterSignIn() = run(newcomer()) {
        assertEquals(R.id.completeProfileFragment, navController.currentDestination!!.id)
        // The email is read from the seeded user and shown in capitals.
        compose.onNodeWithText("GIULIA.ROSSI@EXAMPLE.COM").assertExists()
        compose.onNodeWithText("Name *").performTextInput("Giulia")
        // The seeded phone is prefilled in the field, so it is replaced rather than typed.
        compose.onNodeWithText("3331234567").performTextReplacement("3339876543")
        settle(4)
        compose.onNodeWithText("Country *").tap() // the nationality picker
        settle(4)
        compose.onNodeWithText("Italia", useUnmergedTree = true).tap()
        settle(4)
        // The first two toggleable nodes are the terms switches on the form.
        compose.onAllNodes(isToggleable())[0].tap()
        compose.onAllNodes(isToggleable())[1].tap()
        settle(4)
        continueButton().assertIsNotEnabled() // the surname is still empty
        // The field is below the fold, so it is scrolled into view before typing.
        compose.onNodeWithText("Surname *").performScrollTo().performTextInput("Rossi")
        settle(4)
        continueButton().performScrollTo().assertIsEnabled().tap()
        settle()
        assertEquals(R.id.cornerChoiceFragment, navController.currentDestination!!.id)
        assertEquals("Giulia" to "Rossi", backend.user.firstName to backend.user.lastName)
        // The number is stored with the "+39 " prefix of the chosen country IT.
        assertEquals("+39 3339876543" to "IT", backend.user.mobilePhone to backend.user.countryCode)
        assertTrue(backend.user.profileComplete)
        assertTrue(backend.tncs.filter { it.docType == "TELTETO" && it.mandatory }.all { it.accepted })
        confirmCorner("Duomo")
        // Corner Duomo has id 21 in the sample seed.
        assertEquals(21, backend.favoriteCornerId)
    }

    /**
     * No hubs and no favorite corner, so Home opens on the access-code prompt.
     */
    @Test fun addAnAccessCode() = run(Seed.sample().copy(userHubIds = emptyList(), favoriteCornerId = null)) {
        compose.onNodeWithText("Insert your access code to see the corners").tap()
        settle()
        compose.onNodeWithText("Access code *").performTextInput("NOWHERE")
        // The code is validated when Done is pressed, so no separate submit button is needed.
        done(compose.onNodeWithText("NOWHERE"))
        compose.onNodeWithText("Access code not valid").assertExists()
        // The error text belongs to the field's own node, so the field is found by it and its text
        // replaced.
        compose.onNodeWithText("Access code not valid").performTextReplacement("MILANO")
        done(compose.onNodeWithText("MILANO"))
        compose.onNodeWithText("Rent a bike in Milano Centro.", useUnmergedTree = true).assertExists()
        acceptTheHubTerms()
        compose.onNodeWithText("CONFIRM", ignoreCase = true).tap()
        settle()
        // The server now links the user to hub 2, the MILANO hub, only.
        assertEquals(setOf(2), backend.userHubIds)
        assertEquals(R.id.cornerChoiceFragment, navController.currentDestination!!.id)
        confirmCorner("Duomo")
        assertEquals(21, backend.favoriteCornerId)
    }

    @Test fun chooseTheCornerAfterAddingAnotherHub() = run(Seed.sample().copy(userHubIds = listOf(1))) {
        openProfileSettings()
        compose.onNodeWithText("YOUR CORNER", ignoreCase = true).tap()
        settle()
        compose.onNodeWithText("Borgonuovo Lobby", ignoreCase = true, useUnmergedTree = true).assertExists()
        // With only hub 1, no Duomo corner is offered.
        compose.onAllNodesWithText("Duomo", ignoreCase = true).assertCountEquals(0)
        // "corner unavailable": the round add-hub button under the list
        compose.onAllNodes(hasClickAction()).let { it[it.fetchSemanticsNodes().size - 1] }.tap()
        settle()
        compose.onNodeWithText("Access codes").performTextInput("MILANO")
        done(compose.onNodeWithText("MILANO"))
        acceptTheHubTerms()
        compose.onNodeWithText("CONFIRM", ignoreCase = true).tap()
        settle()
        // Hub 2 is added next to hub 1, not in its place.
        assertEquals(setOf(1, 2), backend.userHubIds)
        // After the second hub is added, the Duomo corner appears and can be chosen.
        compose.onNodeWithText("Duomo", ignoreCase = true, useUnmergedTree = true).tap()
        compose.onNodeWithText("CONFIRM", ignoreCase = true).tap()
        settle()
        assertEquals(21, backend.favoriteCornerId)
        compose.onNodeWithText("Return to profile", ignoreCase = true).tap()
        settle()
        openProfileSettings()
        // The settings page now shows the chosen corner.
        compose.onNodeWithText("DUOMO", useUnmergedTree = true).assertExists()
        compose.onNodeWithText("YOUR CORNER", ignoreCase = true).tap()
        settle()
        confirmCorner("Borgonuovo Lobby")
        // Going back to Borgonuovo Lobby stores its id 11.
        assertEquals(11, backend.favoriteCornerId)
    }

    /**
     * Empty names and country, an incomplete profile and no accepted terms, which is what routes
     * sign-in to profile completion.
     */
    private fun newcomer() = Seed.sample().let {
        it.copy(
            user = it.user.copy(firstName = "", lastName = "", countryCode = "", profileComplete = false),
            tncs = it.tncs.map { tnc -> tnc.copy(accepted = false) },
        )
    }

    private fun run(seed: Seed, body: AppRun.() -> Unit) = AppRun(compose, seed).signedIn(body)

    /** Done on the keyboard: it closes, and the window's layout changes as the system lays it out again. */
    private fun AppRun.done(field: SemanticsNodeInteraction) {
        field.performImeAction()
        onActivity { it.window.decorView.viewTreeObserver.dispatchOnGlobalLayout() }
        settle()
    }

    /** Picks [corner] on the corner choice and confirms: the app goes on to home, with no corner choice left behind. */
    private fun AppRun.confirmCorner(corner: String) {
        compose.onNodeWithText(corner, ignoreCase = true, useUnmergedTree = true).tap()
        compose.onNodeWithText("CONFIRM", ignoreCase = true).tap()
        settle()
        // Exactly the main graph, the Home graph and the Home screen, so the setup screens were
        // popped and are not reachable with Back.
        assertEquals(listOf(R.navigation.main_nav_graph, R.id.home_nav_graph, R.id.homeFragment), navController.currentBackStack.value.map { it.destination.id })
    }

    /**
     * The first of the nodes labelled CONTINUE is the form's button.
     */
    private fun AppRun.continueButton(): SemanticsNodeInteraction = compose.onAllNodesWithText("CONTINUE")[0]

    private fun AppRun.acceptTheHubTerms() {
        // The count is taken once and the nodes are queried again on each tap, since tapping can
        // recompose the list; each toggle is tapped once.
        compose.onAllNodes(isToggleable()).fetchSemanticsNodes().indices.forEach { compose.onAllNodes(isToggleable())[it].tap() }
        settle(4)
        // Requiring a click action picks the button over any plain text that reads CONTINUE.
        compose.onNode(hasText("CONTINUE", ignoreCase = true) and hasClickAction()).tap()
        settle()
    }

    private fun AppRun.openProfileSettings() {
        // Same path as the profile tab plus the pager's second tab in ProfileJobsTest, done inline
        // here.
        onActivity { it.findViewById<BottomNavigationView>(R.id.bottomNavigationBar).selectedItemId = R.id.profile_nav_graph }
        settle()
        compose.onAllNodes(hasClickAction() and hasAnySibling(SemanticsMatcher.keyIsDefined(SemanticsActions.PageRight)))[1].tap()
        settle()
    }
}
