/*
 * Each test seeds a BackendStub through start(), wires the Retrofit-backed repositories, and
 * starts UserTypeHandler so the user type flow is derived from the user's hubs. It then builds
 * PlannedBookingsViewModel over the same repositories. awaitState idles the main looper until a
 * predicate on uiState holds or ten seconds pass. It does not throw on timeout, so the assertions
 * that follow report the failure. tearDown cancels the handler's scope before stopping the
 * backend.
 */
package com.telteto.cyclearound.screen.booking.planned

import android.app.Application
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.data.BookingApi
import app.data.HubApi
import app.data.UserApi
import app.network.adapter.ResultCallAdapterFactory
import com.squareup.moshi.Moshi
import com.telteto.cyclearound.domain.entity.BookingState
import com.telteto.cyclearound.domain.model.UserType
import com.telteto.cyclearound.network.adapter.BookingStateAdapter
import com.telteto.cyclearound.network.adapter.LocalDateAdapter
import com.telteto.cyclearound.network.repository.BookingNetworkRepositoryImpl
import com.telteto.cyclearound.network.repository.HubNetworkRepositoryImpl
import com.telteto.cyclearound.network.repository.UserNetworkRepositoryImpl
import com.telteto.cyclearound.utils.UserTypeHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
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
import stubs.backend.Booking
import stubs.backend.Seed
import java.time.LocalDateTime
import java.time.ZoneOffset

/**
 * The Bookings tab's list through [PlannedBookingsViewModel], [UserTypeHandler] and the app's
 * repositories on the backend stand-in: the ongoing booking apart, the others by start time,
 * deleted ones left out; a user without an access code (no hubs) gets no list.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class, sdk = [35])
class PlannedBookingsOrderTest {
    /**
     * Nanoseconds are dropped. The seed and the extra bookings share this instant, so their
     * relative times agree.
     */
    private val now = LocalDateTime.now(ZoneOffset.UTC).withNano(0)
    private val sample = Seed.sample(now)
    /**
     * Under Robolectric, Dispatchers.Main runs on the main looper, so the handler only makes
     * progress when the looper is idled.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private lateinit var userRepository: UserNetworkRepositoryImpl
    private lateinit var backend: BackendStub
    private lateinit var viewModel: PlannedBookingsViewModel

    /**
     * Must run before anything touches the lateinit fields.
     */
    private fun start(seed: Seed) {
        backend = BackendStub(seed).start()
        val retrofit = Retrofit.Builder()
            .baseUrl(backend.baseUrl)
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .addConverterFactory(
                MoshiConverterFactory.create(Moshi.Builder().add(BookingStateAdapter).add(LocalDateAdapter).build())
            )
            .build()
        val hubRepository = HubNetworkRepositoryImpl(retrofit.create(HubApi::class.java))
        userRepository = UserNetworkRepositoryImpl(retrofit.create(UserApi::class.java))
        // Starts observing before the view model is built, so the user type can settle while the
        // first requests run.
        UserTypeHandler(userRepository, hubRepository, scope).observeUserHubsChanges()
        viewModel = PlannedBookingsViewModel(
            BookingNetworkRepositoryImpl(retrofit.create(BookingApi::class.java)),
            hubRepository,
            userRepository,
        )
    }

    @After
    fun tearDown() {
        scope.cancel()
        backend.stop()
    }

    private fun awaitState(done: (app.booking.planned.PlannedBookingsUiState) -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Stops on either success or deadline, with no error at the deadline.
        while (!done(viewModel.uiState.value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun bookingsAreListedByStartWithTheOngoingOneApart() {
        // Booking 40 is planned in 5 days, 41 is ongoing, 42 is planned in 2 days, and 43 is
        // deleted.
        start(sample.copy(
            bookings = sample.bookings + listOf(
                Booking(40, 11, 101, now.plusDays(5), now.plusDays(5).plusHours(2), "PLANNED"),
                Booking(41, 21, 202, now.minusHours(1), now.plusHours(2), "ON_GOING"),
                Booking(42, 11, 101, now.plusDays(2), now.plusDays(2).plusHours(2), "PLANNED"),
                Booking(43, 11, 101, now.plusDays(3), now.plusDays(3).plusHours(2), "DELETED"),
            )
        ))
        viewModel.fetchBookings()
        awaitState { it.onGoingBooking != null && !it.isLoading }

        val state = viewModel.uiState.value
        assertEquals(41, state.onGoingBooking?.id)
        // 1 and 2 come from the sample, with earlier starts, then 42 (+2 days) before 40 (+5
        // days). The seed lists 40 first, so this order comes from sorting by start. 41 is shown
        // apart, and the deleted 43 is dropped.
        assertEquals(listOf(1, 2, 42, 40), state.bookings.map { it.id })
        assertEquals(
            listOf(BookingState.TERMINATED, BookingState.TERMINATED, BookingState.PLANNED, BookingState.PLANNED),
            state.bookings.map { it.status }
        )
        // The sample's user, with hubs, is typed as NON_FLAT_USER.
        assertEquals(UserType.NON_FLAT_USER, userRepository.getUserTypeFlow().value)
        assertTrue(state.hasAccessCode && state.canBookReservations)
    }

    @Test
    fun aUserWithoutAccessCodeGetsNoList() {
        start(sample.copy(userHubIds = emptyList()))
        // Waits only for the user type. The extra idle below lets the view model apply what
        // follows from that type before its state is read.
        awaitState { userRepository.getUserTypeFlow().value == UserType.NO_ACCESS_CODE }
        shadowOf(Looper.getMainLooper()).idle()

        val state = viewModel.uiState.value
        assertTrue(!state.hasAccessCode && !state.canBookReservations && !state.isLoading)
        assertTrue(state.bookings.isEmpty())
    }
}
