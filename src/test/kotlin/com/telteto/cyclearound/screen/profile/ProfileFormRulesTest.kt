/*
 * Checks the profile form rules by driving CompleteProfileViewModel and AddHubCodeViewModel
 * directly, without any UI. Each test starts a BackendStub server from a Seed and points the real
 * user and hub Retrofit repositories at it. The test then waits on the main looper for the view
 * models' loads to land. It edits the view model state by hand, re-runs the validity step, and
 * reads both the view model state and the server's stored data.
 */
package com.telteto.cyclearound.screen.profile

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.data.HubApi
import app.data.UserApi
import app.network.adapter.ResultCallAdapterFactory
import com.squareup.moshi.Moshi
import com.telteto.cyclearound.network.adapter.BookingStateAdapter
import com.telteto.cyclearound.network.adapter.LocalDateAdapter
import com.telteto.cyclearound.network.repository.HubNetworkRepositoryImpl
import com.telteto.cyclearound.network.repository.UserNetworkRepositoryImpl
import com.telteto.cyclearound.screen.profile.addhubcode.AddHubCodeViewModel
import com.telteto.cyclearound.screen.profile.complete.CompleteProfileViewModel
import kotlinx.coroutines.flow.update
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.backend.BackendStub
import stubs.backend.Seed

/**
 * The form rules of completing the profile, adding an access code, adding another hub and choosing
 * the corner, through the app's view models and Retrofit repositories against the backend stand-in.
 */
@RunWith(AndroidJUnit4::class)
@Config(sdk = [35], application = android.app.Application::class)
class ProfileFormRulesTest {
    /**
     * Set by start so that tearDown can stop the server this test started; it stays null if a test
     * fails before start runs.
     */
    private var backend: BackendStub? = null

    /**
     * Starts a server seeded with seed and returns the user repository and the hub repository, in
     * that order, for destructuring as (users, hubs).
     */
    private fun start(seed: Seed = Seed.sample()): Pair<UserNetworkRepositoryImpl, HubNetworkRepositoryImpl> {
        val stub = BackendStub(seed = seed, tokenValidator = null).start()
        backend = stub
        // The Moshi converter carries the booking-state and date adapters so responses holding
        // those types decode; ResultCallAdapterFactory is the call adapter the repositories' Api
        // interfaces are built with here.
        val retrofit = Retrofit.Builder()
            .baseUrl(stub.baseUrl)
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .addConverterFactory(MoshiConverterFactory.create(
                Moshi.Builder().add(BookingStateAdapter).add(LocalDateAdapter).build()))
            .build()
        // Both repositories come from one Retrofit instance, so they hit the same server and see
        // the same seeded data.
        return UserNetworkRepositoryImpl(retrofit.create(UserApi::class.java)) to
            HubNetworkRepositoryImpl(retrofit.create(HubApi::class.java))
    }

    /** Runs the main looper (where the view models' coroutines resume) until [condition] holds. */
    private fun until(condition: () -> Boolean) {
        // Ten seconds of wall-clock time; past that, check throws IllegalStateException with the
        // message and fails the test instead of looping forever.
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "condition not met in time" }
            // idle runs every task queued on the main looper, which lets view-model coroutines
            // resume; the 10 ms sleep spaces out the polls.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @After
    fun tearDown() {
        // Safe call, so a test that never reached start does not throw here on top of its own
        // failure.
        backend?.stop()
    }

    @Test
    fun completeProfileNeedsNamesPhoneHubsAndMandatoryTerms() {
        // Incomplete profile and every term unaccepted, so the view model has mandatory terms to
        // ask for and confirm starts disabled.
        val seed = Seed.sample().let {
            it.copy(user = it.user.copy(profileComplete = false), tncs = it.tncs.map { tnc -> tnc.copy(accepted = false) })
        }
        val (users, hubs) = start(seed)
        val viewModel = CompleteProfileViewModel(users, hubs)
        // Waits for both loads, terms and hubs; asserting after only one of them has arrived would
        // read a half-filled state.
        until { viewModel.state.value.tncMandatory.isNotEmpty() && viewModel.state.value.userValidHubs.size == 2 }

        val loaded = viewModel.state.value
        // A BORGONUOVO hub asks for the company's terms.
        assertTrue(loaded.tncMandatory.all { it.id.startsWith("TELTETO") })
        // Country and phone validity come from the seeded user, not from user input.
        assertEquals("IT", loaded.user.countryCode)
        assertTrue(loaded.isPhoneNumberValid)
        assertFalse("mandatory terms not accepted yet", loaded.isConfirmEnabled)

        // State is edited directly, and updateFormValidity follows each edit because it is the
        // step that recomputes isConfirmEnabled from the new fields.
        viewModel.state.update { it.copy(tncMandatory = it.tncMandatory.map { tnc -> tnc.copy(accepted = true) }) }
        viewModel.updateFormValidity()
        assertTrue(viewModel.state.value.isConfirmEnabled)

        // With an access code, an invalid phone alone turns confirm off, even though the terms are
        // accepted.
        viewModel.state.update { it.copy(isPhoneNumberValid = false) }
        viewModel.updateFormValidity()
        assertFalse("an access code needs a valid phone", viewModel.state.value.isConfirmEnabled)

        // A name of a single space counts as missing, so the name check is on blank text and not
        // just empty text.
        viewModel.state.update { it.copy(isPhoneNumberValid = true, user = it.user.copy(firstName = " ")) }
        viewModel.updateFormValidity()
        assertFalse("the name is mandatory", viewModel.state.value.isConfirmEnabled)

        // The language key is set before confirming so the saved user has one; confirm then runs
        // against the server.
        viewModel.state.update { it.copy(user = it.user.copy(firstName = "Giulia", languageLocaleKey = "it_IT")) }
        viewModel.updateFormValidity()
        viewModel.onConfirmClicked()
        // events holds a wrapper whose value is the event itself; any non-null wrapper means
        // confirm has finished.
        until { viewModel.events.value != null }
        assertEquals(app.profile.complete.NavigateToCornerChoiceEvent, viewModel.events.value!!.value)
        assertTrue(backend!!.user.profileComplete)
        // The phone is stored as the dial prefix, a space and the number: "3331234567" with
        // country IT becomes "+39 3331234567".
        assertEquals("+39 3331234567", backend!!.user.mobilePhone)
        assertTrue(backend!!.tncs.filter { it.docType == "TELTETO" && it.mandatory }.all { it.accepted })
    }

    @Test
    fun completeProfileWithoutAccessCodeNeedsNoPhone() {
        // Only hub 2 is linked, so no hub needs the terms checked in the previous test and a
        // different set of terms is mandatory.
        val seed = Seed.sample().let { it.copy(userHubIds = listOf(2), user = it.user.copy(profileComplete = false)) }
        val (users, hubs) = start(seed)
        val viewModel = CompleteProfileViewModel(users, hubs)
        until { viewModel.state.value.tncMandatory.isNotEmpty() }
        // Without a company hub the rental terms apply.
        assertTrue(viewModel.state.value.tncMandatory.all { it.id.startsWith("UNICORN") })

        // hasAccessCode false together with an invalid phone still enables confirm: the phone is
        // required only alongside an access code.
        viewModel.state.update {
            it.copy(
                hasAccessCode = false,
                isPhoneNumberValid = false,
                tncMandatory = it.tncMandatory.map { tnc -> tnc.copy(accepted = true) },
            )
        }
        viewModel.updateFormValidity()
        assertTrue(viewModel.state.value.isConfirmEnabled)
    }

    @Test
    fun savedCountryStaysWhenTheCountryListIsMissing() {
        // An empty country list must not wipe the country code the user already has saved.
        val seed = Seed.sample().let { it.copy(countries = emptyList(), userHubIds = listOf(2), user = it.user.copy(profileComplete = false)) }
        val (users, hubs) = start(seed)
        val viewModel = CompleteProfileViewModel(users, hubs)
        until { viewModel.state.value.tncMandatory.isNotEmpty() }

        assertEquals("IT", viewModel.state.value.user.countryCode)
        viewModel.state.update { it.copy(hasAccessCode = false, tncMandatory = it.tncMandatory.map { tnc -> tnc.copy(accepted = true) }) }
        viewModel.updateFormValidity()
        assertTrue(viewModel.state.value.isConfirmEnabled)
    }

    @Test
    fun addHubCodeStates() {
        // A user with no hubs, so the add-code screen starts from nothing.
        val (users, hubs) = start(Seed.sample().copy(userHubIds = emptyList()))
        val viewModel = AddHubCodeViewModel(users, hubs)
        // A non-empty user id means the user has loaded; validating before that would run against
        // an empty user.
        until { viewModel.uiState.value.user.id.isNotEmpty() }

        viewModel.uiState.update { it.copy(userCurrentHubCode = "NOWHERE") }
        // An unknown code sets showHubCodeError, shows no terms dialog and keeps confirm off.
        viewModel.validateHubCode()
        until { viewModel.events.value != null }
        assertTrue(viewModel.uiState.value.showHubCodeError)
        assertFalse(viewModel.uiState.value.shouldShowTncConfirmation)
        assertFalse(viewModel.uiState.value.isConfirmEnabled)

        // Clears the previous attempt's error flag so the assertions below reflect only the MILANO
        // attempt.
        viewModel.uiState.update { it.copy(userCurrentHubCode = "MILANO", showHubCodeError = false) }
        viewModel.validateHubCode()
        // Two waits: first the hub is added to the valid hubs, then the terms dialog is flagged.
        until { viewModel.uiState.value.userValidHubs.isNotEmpty() }
        until { viewModel.uiState.value.shouldShowTncConfirmation }
        assertEquals("Rent a bike in Milano Centro.", viewModel.uiState.value.hubTnc?.mainText)
        assertFalse("terms of the hub not accepted yet", viewModel.uiState.value.isConfirmEnabled)

        // Simulates ticking the hub's terms and closing the dialog; refreshConfirmEnabled then
        // recomputes the button from those two fields.
        viewModel.uiState.update { it.copy(isTncAccepted = true, shouldShowTncConfirmation = false) }
        viewModel.refreshConfirmEnabled()
        assertTrue(viewModel.uiState.value.isConfirmEnabled)

        viewModel.onConfirmClicked()
        until { viewModel.events.value?.value == app.profile.ShowCornerChoiceEvent }
        // The MILANO code maps to hub 2, the only hub the server now links to the user.
        assertEquals(setOf(2), backend!!.userHubIds)
    }
}
