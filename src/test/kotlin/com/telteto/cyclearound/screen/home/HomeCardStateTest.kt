/*
 * homeState starts a BackendStub from a seed and wires the real repositories, UserTypeHandler and
 * HomeViewModel over it. It then idles the main looper until the user type equals the expected one
 * and the view model has stopped loading, idles once more, and returns the state snapshot. Tests
 * differ only in their seed: the user's hub list and any bookings appended to the sample. The
 * backend is kept in a nullable field so tearDown stops it only when a test started one.
 */
package com.telteto.cyclearound.screen.home

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.data.BookingApi
import app.data.HubApi
import app.data.NotificationApi
import app.data.UserApi
import app.network.adapter.ResultCallAdapterFactory
import app.permission.BookingStateUpdater
import booking.HomeUiState
import coil.ImageLoader
import coil.request.ImageRequest
import com.google.android.gms.location.LocationServices
import com.squareup.moshi.Moshi
import com.telteto.cyclearound.domain.entity.BookingHomeState
import com.telteto.cyclearound.domain.model.UserType
import com.telteto.cyclearound.domain.usecase.LoadCornerImageUseCase
import com.telteto.cyclearound.domain.usecase.LocationPermissionUseCase
import com.telteto.cyclearound.network.adapter.BookingStateAdapter
import com.telteto.cyclearound.network.adapter.LocalDateAdapter
import com.telteto.cyclearound.network.repository.BookingNetworkRepositoryImpl
import com.telteto.cyclearound.network.repository.HubNetworkRepositoryImpl
import com.telteto.cyclearound.network.repository.UserNetworkRepositoryImpl
import com.telteto.cyclearound.network.repository.NotificationNetworkRepositoryImpl
import com.telteto.cyclearound.utils.UserTypeHandler
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.backend.BackendStub
import stubs.backend.Booking
import stubs.backend.Seed

/**
 * The home card rule through [HomeViewModel], [UserTypeHandler] and the app's repositories on the
 * backend stand-in: no hubs gives the access-code card; otherwise the user's ongoing booking wins
 * over a ready one, a ready one over a planned one, and without any the "no booking" card shows.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class, sdk = [35])
class HomeCardStateTest {
    /**
     * Nanoseconds are dropped. The seed and the booking fixtures below are timed from this one
     * instant.
     */
    private val now = LocalDateTime.now(ZoneOffset.UTC).withNano(0)
    private val sample = Seed.sample(now)
    private val scope = CoroutineScope(Dispatchers.Main)
    private lateinit var userRepository: UserNetworkRepositoryImpl
    /**
     * Stays null until homeState runs.
     */
    private var backend: BackendStub? = null

    @After
    fun tearDown() {
        scope.cancel()
        backend?.stop()
    }

    /**
     * expectedType is used only as a readiness signal, because the card depends on the user type
     * the handler computes.
     */
    private fun homeState(seed: Seed, expectedType: UserType): HomeUiState {
        // The local backend shadows the field. also stores it so tearDown can stop it.
        val backend = BackendStub(seed).start().also { backend = it }
        val retrofit = Retrofit.Builder()
            .baseUrl(backend.baseUrl)
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .addConverterFactory(
                MoshiConverterFactory.create(Moshi.Builder().add(BookingStateAdapter).add(LocalDateAdapter).build())
            )
            .build()
        val context = ApplicationProvider.getApplicationContext<Application>()
        val bookingRepository = BookingNetworkRepositoryImpl(retrofit.create(BookingApi::class.java))
        val hubRepository = HubNetworkRepositoryImpl(retrofit.create(HubApi::class.java))
        userRepository = UserNetworkRepositoryImpl(retrofit.create(UserApi::class.java))
        // Started before the view model so the type flow updates while the home data loads.
        UserTypeHandler(userRepository, hubRepository, scope).observeUserHubsChanges()
        // Real use cases over the Robolectric application context.
        val viewModel = HomeViewModel(
            LocationPermissionUseCase(context, LocationServices.getFusedLocationProviderClient(context), null),
            bookingRepository,
            NotificationNetworkRepositoryImpl(retrofit.create(NotificationApi::class.java)),
            BookingStateUpdater(bookingRepository),
            hubRepository,
            LoadCornerImageUseCase(ImageLoader(context), ImageRequest.Builder(context)),
            userRepository,
        )
        val end = System.currentTimeMillis() + 10_000
        // Exits on either readiness or the ten-second deadline. A timeout surfaces as a failed
        // assertion in the caller.
        while ((userRepository.getUserTypeFlow().value != expectedType || viewModel.uiState.value.isLoading) &&
            System.currentTimeMillis() < end
        ) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Runs tasks posted by the last state change before taking the snapshot.
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.uiState.value
    }

    /**
     * The given bookings are appended after the sample's own.
     */
    private fun withBookings(vararg bookings: Booking) = sample.copy(bookings = sample.bookings + bookings)

    @Test
    fun noHubsShowsTheAccessCodeCard() {
        val state = homeState(sample.copy(userHubIds = emptyList()), UserType.NO_ACCESS_CODE)
        assertEquals(BookingHomeState.NO_ACCESS_CODE, state.bookingCardState)
    }

    @Test
    fun onlyPastRidesShowTheNoBookingCard() {
        // The sample holds only past rides.
        val state = homeState(sample, UserType.NON_FLAT_USER)
        assertEquals(BookingHomeState.NO_BOOKING, state.bookingCardState)
        assertEquals(null, state.booking)
    }

    @Test
    fun aFlatUsersPlannedBookingShowsThePlannedCard() {
        val seed = withBookings(planned)
        // Limiting the user to hub 1 makes the handler report FLAT_USER.
        val state = homeState(seed.copy(userHubIds = listOf(1)), UserType.FLAT_USER)
        assertEquals(BookingHomeState.PLANNED, state.bookingCardState)
        assertEquals(40, state.booking?.id)
    }

    /**
     * Initialised at construction, before any test runs, so defining these below the tests that
     * use them is harmless. They read now, which is declared above them.
     */
    private val planned = Booking(40, 11, 101, now.plusDays(4), now.plusDays(4).plusHours(2), "PLANNED")
    /**
     * Starts ten minutes from now.
     */
    private val ready = Booking(41, 21, 202, now.plusMinutes(10), now.plusHours(3), "READY")

    @Test
    fun readyWinsOverPlanned() {
        val state = homeState(withBookings(planned, ready), UserType.NON_FLAT_USER)
        assertEquals(BookingHomeState.READY, state.bookingCardState)
        assertEquals(41, state.booking?.id)
    }

    @Test
    fun ongoingWinsOverReadyAndPlanned() {
        // Started an hour ago and ends in an hour.
        val ongoing = Booking(42, 21, 201, now.minusHours(1), now.plusHours(1), "ON_GOING")
        val state = homeState(withBookings(planned, ready, ongoing), UserType.NON_FLAT_USER)
        assertEquals(BookingHomeState.ON_GOING, state.bookingCardState)
        assertEquals(42, state.booking?.id)
    }
}
