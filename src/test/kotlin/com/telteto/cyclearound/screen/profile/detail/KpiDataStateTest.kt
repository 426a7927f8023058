/*
 * Checks which KPI layout kpiDataState picks, using metrics loaded by MetricsViewModel. The view
 * model reads them through the real user repository from a BackendStub server started per seed.
 * metrics waits on the main looper until both the global metrics and the last bookings have
 * loaded. The test then calls kpiDataState on those values, loaded or built by hand, and on mixes
 * of them.
 */
package com.telteto.cyclearound.screen.profile.detail

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.data.UserApi
import app.network.adapter.ResultCallAdapterFactory
import com.squareup.moshi.Moshi
import com.telteto.cyclearound.domain.model.GlobalMetricsModel
import com.telteto.cyclearound.domain.model.LengthUnit
import com.telteto.cyclearound.domain.model.MeasurementLengthModel
import com.telteto.cyclearound.domain.model.MeasurementTimeModel
import com.telteto.cyclearound.domain.model.TimeUnit
import com.telteto.cyclearound.domain.viewmodel.MetricsViewModel
import com.telteto.cyclearound.network.adapter.BookingStateAdapter
import com.telteto.cyclearound.network.adapter.LocalDateAdapter
import com.telteto.cyclearound.network.repository.UserNetworkRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.backend.BackendStub
import stubs.backend.Seed

/**
 * Which KPI layout the profile shows, from the metrics [MetricsViewModel] loads through the
 * Retrofit user repository from the backend stand-in.
 */
@RunWith(AndroidJUnit4::class)
@Config(sdk = [35], application = android.app.Application::class)
class KpiDataStateTest {
    /**
     * Each metrics call starts its own server, so all of them are kept here and stopped after the
     * test.
     */
    private val backends = mutableListOf<BackendStub>()

    @After
    fun tearDown() = backends.forEach { it.stop() }

    /**
     * Builds the client as in ProfileFormRulesTest, fetches, and returns the view model only once
     * both of its states are non-null.
     */
    private fun metrics(seed: Seed): MetricsViewModel {
        val backend = BackendStub(seed = seed, tokenValidator = null).start().also { backends += it }
        val retrofit = Retrofit.Builder()
            .baseUrl(backend.baseUrl)
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .addConverterFactory(MoshiConverterFactory.create(
                Moshi.Builder().add(BookingStateAdapter).add(LocalDateAdapter).build()))
            .build()
        val viewModel = MetricsViewModel(UserNetworkRepositoryImpl(retrofit.create(UserApi::class.java)))
        viewModel.fetchMetrics()
        val deadline = System.currentTimeMillis() + 10_000
        // Both states must be loaded, because kpiDataState reads the two together.
        while (viewModel.globalMetricsState.value == null || viewModel.lastBookingsState.value == null) {
            check(System.currentTimeMillis() < deadline) { "no metrics from the backend" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return viewModel
    }

    @Test
    fun noRidesGiveNoDataRidesGiveTheFullLayoutZeroTotalsGivePartialData() {
        val riding = metrics(Seed.sample())
        // The sample seed's bookings give the full layout.
        assertEquals(KpiDataState.FULL, kpiDataState(riding.globalMetricsState.value!!, riding.lastBookingsState.value))

        val newcomer = metrics(Seed.sample().copy(bookings = emptyList()))
        // No bookings give empty global metrics and no last bookings, which is NO_DATA.
        assertEquals(KpiDataState.NO_DATA, kpiDataState(newcomer.globalMetricsState.value!!, newcomer.lastBookingsState.value))

        // Averages already there while the totals still read zero: not refreshed yet.
        val zeroTotals = GlobalMetricsModel(MeasurementTimeModel(0, TimeUnit.SECOND), MeasurementLengthModel(0.4, LengthUnit.KILOMETRE))
        assertEquals(KpiDataState.PARTIAL_DATA, kpiDataState(zeroTotals, riding.lastBookingsState.value))
        // Totals there but zero averages: partial too.
        assertEquals(KpiDataState.PARTIAL_DATA, kpiDataState(riding.globalMetricsState.value!!, newcomer.lastBookingsState.value))
    }
}
