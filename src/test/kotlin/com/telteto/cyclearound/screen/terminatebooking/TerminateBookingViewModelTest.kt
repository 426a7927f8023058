/*
 * Builds TerminateBookingViewModel over the Retrofit booking repository against a BackendStub
 * whose sample seed gains one ON_GOING booking, id 10. It checks two confirm paths: a backend
 * refusal, made by a token validator that rejects every call, and a booking id that is not in the
 * loaded list. The view model takes its booking id from a SavedStateHandle. The test fills the
 * repository with getBookings and then pumps the main looper through waitFor until the booking
 * reaches the state. viewModel() finishes that loading before any test acts.
 */
package com.telteto.cyclearound.screen.terminatebooking

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.booking.BookingTerminatedEvent
import app.booking.TerminateBookingEvent
import app.data.BookingApi
import app.network.adapter.ResultCallAdapterFactory
import app.permission.BookingStateUpdater
import com.squareup.moshi.Moshi
import com.telteto.cyclearound.domain.entity.BookingState
import com.telteto.cyclearound.network.adapter.BookingStateAdapter
import com.telteto.cyclearound.network.adapter.LocalDateAdapter
import com.telteto.cyclearound.network.repository.BookingNetworkRepositoryImpl
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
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
import stubs.backend.Booking
import stubs.backend.Seed

/**
 * A refused end of an ongoing locker booking through [TerminateBookingViewModel], with the app's booking
 * repository over Retrofit against [BackendStub] (booking 10: ON_GOING at the locker corner 11).
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class, sdk = [35])
class TerminateBookingViewModelTest {
    private val now = LocalDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS)
    /**
     * Booking 10 at corner 11 started an hour ago, ends in two hours and was checked in 50 minutes
     * ago, so now falls inside its window.
     */
    private val backend = Seed.sample().let { seed ->
        BackendStub(seed.copy(bookings = seed.bookings + Booking(10, 11, 101, now.minusHours(1), now.plusHours(2), "ON_GOING", checkInAt = now.minusMinutes(50))))
    }.start()
    private val repository = BookingNetworkRepositoryImpl(
        Retrofit.Builder()
            .baseUrl(backend.baseUrl)
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(BookingStateAdapter).add(LocalDateAdapter).build()))
            .build()
            .create(BookingApi::class.java)
    )
    /**
     * Every event seen by the observer that viewModel() adds, one list per test instance.
     */
    private val events = mutableListOf<TerminateBookingEvent>()

    private fun viewModel() = TerminateBookingViewModel(
        repository, BookingStateUpdater(repository), SavedStateHandle(mapOf("bookingId" to 10))
    ).also { vm ->
        vm.events.observeForever { event -> event.value?.let { events.add(it) } }
        // LiveData delivers values only to active observers. observeForever counts as always
        // active, so state keeps updating without a lifecycle owner.
        vm.state.observeForever { }
        // Loads the bookings after the view model exists; waitFor below then idles the looper
        // until booking 10 shows up in the state.
        runBlocking { repository.getBookings(null) }
        waitFor { vm.state.value?.booking != null }
    }

    /** Runs the main looper (where the view model's work resumes) until [done]. */
    private fun waitFor(done: () -> Boolean) {
        // Ten-second cap; check throws IllegalStateException with "timed out" once it passes.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Work posted to Robolectric's main looper runs only when the looper is idled. The
            // sleep lets the HTTP call on other threads make progress in between.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun failedUpdateKeepsTheBookingOngoing() {
        val vm = viewModel()
        // Set after loading, so the initial fetch succeeds and only the terminate call is refused.
        backend.tokenValidator = { false }

        vm.terminateBooking()
        // Checked right after the call, so isLoading is set before any answer from the backend.
        assertTrue(vm.state.value!!.isLoading)
        waitFor { !vm.state.value!!.isLoading }

        // Both the stub's record and the view model's copy stay ON_GOING, and no termination event
        // is sent.
        assertEquals("ON_GOING", backend.bookings.first { it.id == 10 }.status)
        assertEquals(BookingState.ON_GOING, vm.state.value!!.booking!!.status)
        assertTrue(events.none { it == BookingTerminatedEvent })
    }

    @Test
    fun confirmForABookingNotInTheListLeavesNoLoader() {
        // Id 99 is neither in the sample seed nor added above.
        val vm = TerminateBookingViewModel(repository, BookingStateUpdater(repository), SavedStateHandle(mapOf("bookingId" to 99)))
        vm.state.observeForever { }
        runBlocking { repository.getBookings(null) }

        vm.terminateBooking()
        // A single idle, with no wait for the backend: the call must return with isLoading already
        // false.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(vm.state.value!!.isLoading)
        assertTrue(events.isEmpty())
    }
}
