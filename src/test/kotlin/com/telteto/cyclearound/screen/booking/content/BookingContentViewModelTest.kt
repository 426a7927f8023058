/*
 * Drives BookingContentViewModel end to end. A BackendStub serves HTTP, Retrofit with the app's
 * call adapter and Moshi adapters feeds the real network repositories, and the view model is built
 * from those plus a proxy user repository that knows no user. The view model's coroutines resume
 * on the main looper, so every action is followed by waitFor, which idles Robolectric's main
 * looper until a condition holds. Events are collected into a list in arrival order, and tests
 * consume them with removeAt(0), so each assertion sees the next unread event.
 */
package com.telteto.cyclearound.screen.booking.content

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.result.DateSelection
import app.common.result.NotFoundFailure
import app.common.result.Result
import app.data.BookingApi
import app.data.BookingAvailabilityApi
import app.data.HubApi
import app.data.MopApi
import app.data.UserRepository
import app.network.adapter.ResultCallAdapterFactory
import app.permission.BookingStateUpdater
import booking.content.base.BookingContentState
import booking.content.base.Completed
import booking.content.base.BookingUpdated
import booking.content.base.BookingCreated
import com.squareup.moshi.Moshi
import com.telteto.cyclearound.network.adapter.BookingStateAdapter
import com.telteto.cyclearound.network.adapter.LocalDateAdapter
import com.telteto.cyclearound.network.repository.BookingNetworkRepositoryImpl
import com.telteto.cyclearound.network.repository.CornerNetworkRepositoryImpl
import com.telteto.cyclearound.network.repository.HubNetworkRepositoryImpl
import com.telteto.cyclearound.network.repository.MopNetworkRepositoryImpl
import java.lang.reflect.Proxy
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.backend.BackendStub

/**
 * The booking rules [BookingContentViewModel] applies (hour bounds, slot check and cost, the
 * steps, create / modify / delete), with the app's repositories over Retrofit against
 * [BackendStub] (Borgonuovo: flat, corner 11, 07:00-22:00; Milano: paid, asks for a payment
 * method, corner 21, 08:00-20:00, 2.50 an hour).
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class, sdk = [35])
class BookingContentViewModelTest {
    /**
     * A fresh stub per test instance, started at construction and stopped in tearDown.
     */
    private val backend = BackendStub().start()
    private val retrofit = Retrofit.Builder()
        .baseUrl(backend.baseUrl)
        .addCallAdapterFactory(ResultCallAdapterFactory())
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(BookingStateAdapter).add(LocalDateAdapter).build()))
        .build()
    /**
     * The same repository instance goes to the view model and to BookingStateUpdater, so both act
     * on the same backend bookings.
     */
    private val bookingRepository = BookingNetworkRepositoryImpl(retrofit.create(BookingApi::class.java))

    /** The user repository is being joined elsewhere: this one knows no user. */
    private val noUser = Proxy.newProxyInstance(UserRepository::class.java.classLoader, arrayOf(UserRepository::class.java)) { _, method, _ ->
        if (method.name == "getUser") Result.Error(NotFoundFailure) else throw UnsupportedOperationException(method.name)
    } as UserRepository

    /**
     * Filled by the observer registered in viewModel(). Only non-null event values are appended.
     */
    private val events = mutableListOf<BookingContentState>()

    /**
     * With no bookingId the SavedStateHandle is empty and the view model starts a new booking.
     * With an id it loads that booking for editing, as the last test shows. Before returning, it
     * waits until loading has ended and corner availability has arrived, so every test starts from
     * a loaded state.
     */
    private fun viewModel(bookingId: Int? = null) = BookingContentViewModel(
        bookingRepository,
        CornerNetworkRepositoryImpl(retrofit.create(BookingAvailabilityApi::class.java)),
        HubNetworkRepositoryImpl(retrofit.create(HubApi::class.java)),
        BookingStateUpdater(bookingRepository),
        noUser,
        MopNetworkRepositoryImpl(retrofit.create(MopApi::class.java)),
        SavedStateHandle(bookingId?.let { mapOf("bookingId" to it) }.orEmpty()),
    ).also { vm ->
        vm.events.observeForever { event -> event.value?.let { events.add(it) } }
        // Both conditions are needed because tests read cornerAvailability right away.
        waitFor { !vm.uiState.value.isLoading && vm.uiState.value.cornerAvailability != null }
    }

    /** Runs the main looper (where the view model's work resumes) until [done]. */
    private fun waitFor(done: () -> Boolean) {
        // Ten-second deadline. check throws IllegalStateException("timed out"), so a condition
        // that never holds fails the test instead of hanging it.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // idle runs the tasks already posted to the main looper. The short sleep lets OkHttp's
            // threads deliver responses before the next round.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Picks the dates and waits for the slot check. */
    private fun BookingContentViewModel.choose(start: LocalDate, end: LocalDate) {
        // updateDateSelection takes no arguments, so the dates must be in uiState before it is
        // called. It starts the slot check that isLoadingBikes tracks.
        uiState.update { it.copy(dateSelection = DateSelection(start, end)) }
        updateDateSelection()
        waitFor { !uiState.value.isLoadingBikes }
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun newBookingStartsAtFavouriteCornerWithItsOpeningHoursAsPickerBounds() {
        val vm = viewModel()
        val state = vm.uiState.value

        // Corner 11 is the default user's favourite corner on the stub.
        assertEquals(11, state.selectedCorner.id)
        // The flat corner has two steps; the paid corner in the next test has four.
        assertEquals(2, state.stepIndicatorSize)
        assertEquals(Pair(7, 22), state.getOperatingHours())
        // One availability entry for each day of the current month, e.g. 31 in May.
        assertEquals(LocalDate.now().lengthOfMonth(), state.cornerAvailability!!.bikeAvailabilities.size)
        // With no slot chosen yet, the form reports itself blocked.
        assertTrue(state.isBlocked())
    }

    @Test
    fun paidCornerAddsStepsAndSlotGetsBikesAndCost() = runBlocking {
        val vm = viewModel()
        // first throws NoSuchElementException if no hub lists corner 21.
        vm.updateFavoriteCorner(vm.uiState.value.hubs.flatMap { it.corners }.first { it.id == 21 })
        // The closing hour changing to 20:00 is the sign that the corner switch has finished
        // loading.
        waitFor { vm.uiState.value.maxDropOffHour == "20:00" }
        val day = LocalDate.now().plusDays(1)
        // 10:00 to 12:30 is 150 minutes. At 2.50 an hour, the expected cost of 7.5 is 3 × 2.50, so
        // the started half hour is billed as a whole hour.
        vm.setStartTime("10:00")
        vm.setEndTime("12:30")
        vm.choose(day, day)

        val state = vm.uiState.value
        assertEquals(4, state.stepIndicatorSize)
        assertEquals(Pair(8, 20), state.getOperatingHours())
        assertEquals(2, state.availableBikes)
        assertEquals(7.5, state.estimatedCost, 0.0)
        assertNull(state.bookingCheckError)
        assertEquals(150, state.duration.toMinutes())
    }

    @Test
    fun slotOutsideOpeningHoursIsRefused() {
        val vm = viewModel()
        // 06:00 is before corner 11 opens at 07:00.
        vm.setStartTime("06:00")
        val day = LocalDate.now().plusDays(1)
        vm.choose(day, day)

        assertEquals(BookingReservationError.BOOKING_IN_CLOSING_HOURS, vm.uiState.value.bookingCheckError)
        // A refused slot also reports no free bikes.
        assertEquals(0, vm.uiState.value.availableBikes)
    }

    @Test
    fun createdBookingIsModifiedThenDeleted() = runBlocking {
        // Three days ahead, spanning two days below.
        val day = LocalDate.now().plusDays(3)
        val vm = viewModel()
        vm.choose(day, day.plusDays(1))
        vm.onConfirmClicked()
        waitFor { events.isNotEmpty() }
        assertEquals(BookingCreated, events.removeAt(0))
        // single fails unless the stub holds exactly one planned booking of this user, which is
        // how the new booking is identified.
        val created = backend.bookings.single { it.status == "PLANNED" && !it.byOtherUser }

        val edit = viewModel(created.id)
        assertEquals(DateSelection(day, day.plusDays(1)), edit.uiState.value.dateSelection)
        // No start time was set when creating, so 09:00 is the start the new booking received.
        assertEquals("09:00", edit.uiState.value.bookingStartedAt)
        // setEndTime starts its own slot check, so no choose call is needed before waiting.
        edit.setEndTime("17:00")
        waitFor { !edit.uiState.value.isLoadingBikes }
        edit.onConfirmClicked()
        waitFor { events.isNotEmpty() }
        assertEquals(BookingUpdated, events.removeAt(0))
        // The end is entered as Rome local time and the stub stores UTC, e.g. 17:00 is 16:00 UTC
        // in winter and 15:00 UTC in summer. created was read before the edit, so the stub must
        // update that same object in place.
        assertEquals(day.plusDays(1).atTime(17, 0).atZone(ZoneId.of("Europe/Rome")).withZoneSameInstant(ZoneOffset.UTC).toLocalDateTime(), created.stoppedAt)

        // Deleting emits Completed and removes the booking from the stub's list.
        edit.onDeleteClicked()
        waitFor { events.isNotEmpty() }
        assertEquals(Completed, events.removeAt(0))
        assertFalse(backend.bookings.any { it.id == created.id })
    }
}
