/*
 * Drives EditPasswordViewModel through a run of candidate passwords and reads its rule flags from
 * stateFlow after each one. It then confirms a valid password and checks that the backend stub
 * stored it. The view model reaches BackendStub through UserNetworkRepositoryImpl over Retrofit,
 * with Moshi set up with the booking-state and local-date adapters. JUnit builds a new test
 * instance per test method, so every test gets its own started backend, and tearDown stops it.
 */
package com.telteto.cyclearound.screen.profile.edit

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.data.UserApi
import app.network.adapter.ResultCallAdapterFactory
import com.squareup.moshi.Moshi
import com.telteto.cyclearound.domain.model.Password
import com.telteto.cyclearound.network.adapter.BookingStateAdapter
import com.telteto.cyclearound.network.adapter.LocalDateAdapter
import com.telteto.cyclearound.network.repository.UserNetworkRepositoryImpl
import com.telteto.cyclearound.screen.profile.edit.password.EditPasswordViewModel
import editpassword.PasswordChanged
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
 * The change-password rules, through [EditPasswordViewModel] and the Retrofit user repository
 * against the backend stand-in.
 */
@RunWith(AndroidJUnit4::class)
@Config(sdk = [35], application = android.app.Application::class)
class EditPasswordRulesTest {
    /**
     * The field initializer starts the server, so it is running before the Retrofit base URL is
     * read from it.
     */
    private val backend = BackendStub(seed = Seed.sample(), tokenValidator = null).start()

    /**
     * JUnit runs this after each test, even a failing one, so no started backend outlives its
     * test.
     */
    @After
    fun tearDown() = backend.stop()

    @Test
    fun passwordRulesGateConfirmAndTheBackendTakesTheNewPassword() {
        val retrofit = Retrofit.Builder()
            .baseUrl(backend.baseUrl)
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .addConverterFactory(MoshiConverterFactory.create(
                Moshi.Builder().add(BookingStateAdapter).add(LocalDateAdapter).build()))
            .build()
        val viewModel = EditPasswordViewModel(UserNetworkRepositoryImpl(retrofit.create(UserApi::class.java)))
        // This is a lambda rather than a captured value, so every check reads the state left by
        // the latest onPasswordChanged.
        val state = { viewModel.stateFlow.value }

        // Five characters: every character-class flag holds, yet hasValidCharacters is false. It
        // fails whenever any rule fails, as the next two cases also show.
        viewModel.onPasswordChanged(Password("Abc1!"))
        assertFalse(state().hasMinimumLength)
        assertTrue(state().hasUpperCase && state().hasLowerCase && state().hasDigit && state().hasSpecialCharacter)
        assertFalse(state().hasValidCharacters)

        viewModel.onPasswordChanged(Password("abcdefg1!"))
        assertFalse(state().hasUpperCase)
        assertFalse(state().hasValidCharacters)

        viewModel.onPasswordChanged(Password("Abcdefgh!"))
        assertFalse(state().hasDigit)

        viewModel.onPasswordChanged(Password("Abcdefg1~"))
        // '~' is not one of the listed special characters.
        assertFalse(state().hasSpecialCharacter)

        viewModel.onPasswordChanged(Password("Abc def1!"))
        assertTrue(state().hasMinimumLength && state().hasSpecialCharacter)
        // Every rule holds, but spaces are not allowed.
        assertFalse(state().hasValidCharacters)

        // Eight characters pass hasMinimumLength where five ("Abc1!") did not, so the minimum this
        // test pins down lies between 6 and 8.
        viewModel.onPasswordChanged(Password("Abcdef1!"))
        assertTrue(state().hasValidCharacters)
        assertEquals("Abcdef1!", state().password.value)

        // The loop idles Robolectric's main looper so that work queued there runs, and sleeps to
        // give the request time. It waits until an event appears, or fails after 10 seconds.
        viewModel.onConfirmClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.events.value == null) {
            check(System.currentTimeMillis() < deadline) { "no answer from the backend" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // events holds a wrapper; its value is the event itself, here the PasswordChanged object.
        assertEquals(PasswordChanged, viewModel.events.value!!.value)
        // This reads the stub's own user record, so the new password went through the network
        // layer and not only into view-model state.
        assertEquals("Abcdef1!", backend.user.password)
    }
}
