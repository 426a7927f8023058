package com.telteto.cyclearound.screen.payment

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.result.Result2
import app.data.MopApi
import app.data.UserApi
import app.network.adapter.ResultCallAdapterFactory
import app.payment.MopAddedEvent
import app.payment.MopInitEvent
import com.squareup.moshi.Moshi
import com.telteto.cyclearound.domain.model.MopType
import com.telteto.cyclearound.network.adapter.BookingStateAdapter
import com.telteto.cyclearound.network.adapter.LocalDateAdapter
import com.telteto.cyclearound.network.repository.MopNetworkRepositoryImpl
import com.telteto.cyclearound.network.repository.UserNetworkRepositoryImpl
import com.telteto.cyclearound.screen.payment.choicepaymentmethod.ChoicePaymentMethodViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
 * Adding a card through [ChoicePaymentMethodViewModel] (E27 init, E28 complete) with Retrofit
 * repositories against the backend stand-in; the card is then listed by E26.
 */
@RunWith(AndroidJUnit4::class)
@Config(sdk = [35], application = android.app.Application::class)
class ChoicePaymentMethodViewModelTest {
    private val backend = BackendStub(seed = Seed.sample(), tokenValidator = null).start()
    private val retrofit = Retrofit.Builder()
        .baseUrl(backend.baseUrl)
        .addCallAdapterFactory(ResultCallAdapterFactory())
        .addConverterFactory(MoshiConverterFactory.create(
            Moshi.Builder().add(BookingStateAdapter).add(LocalDateAdapter).build()))
        .build()
    private val mops = MopNetworkRepositoryImpl(retrofit.create(MopApi::class.java))
    private val users = UserNetworkRepositoryImpl(retrofit.create(UserApi::class.java))

    /** Runs the main looper (where the view model's coroutines resume) until [condition] holds. */
    private fun until(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "condition not met in time" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun addedCardIsListedAsTheCurrentMethod() {
        val viewModel = ChoicePaymentMethodViewModel(mops, users, SavedStateHandle())
        viewModel.initMop(MopType.CC)
        until { viewModel.events.value?.value is MopInitEvent }
        val init = viewModel.events.value!!.value as MopInitEvent
        assertTrue(init.mopRedirectUrl.startsWith(backend.baseUrl))

        // The web view reached the notify URL: the transaction is completed.
        viewModel.completeMop(init.txId)
        until { viewModel.events.value?.value is MopAddedEvent }

        val listed = runBlocking { (mops.getMops() as Result2.Success).value.results }
        assertEquals(MopType.CC, listed.first().type)
        assertEquals("************1111", listed.first().maskedPan)
        assertTrue(Regex("\\d\\d/\\d\\d").matches(listed.first().expDate))
        assertEquals(listed.first(), mops.getMopsFlow().value)
    }
}
