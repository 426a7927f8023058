package com.telteto.cyclearound.screen.pin

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.data.BookingApi
import app.di.ToLockerPin
import app.locker.LockerPinFragmentArgs
import app.network.adapter.ResultCallAdapterFactory
import app.permission.BookingStateUpdater
import com.squareup.moshi.Moshi
import com.telteto.cyclearound.R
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.backend.BackendStub
import stubs.backend.Booking
import stubs.backend.Seed

/**
 * Starting a READY locker booking (booking 11 at corner 11, bike SN-L-0101, PIN 4821 on
 * [BackendStub]) makes the booking repository emit it, and the directions the observers build
 * from it carry PIN, serial number and id to the locker PIN screen.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class, sdk = [35])
class LockerPinRouteTest {
    private val now = LocalDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS)
    private val backend = Seed.sample().let { seed ->
        BackendStub(seed.copy(bookings = seed.bookings + Booking(11, 11, 101, now.plusMinutes(10), now.plusHours(2), "READY")))
    }.start()
    private val repository = BookingNetworkRepositoryImpl(
        Retrofit.Builder()
            .baseUrl(backend.baseUrl)
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(BookingStateAdapter).add(LocalDateAdapter).build()))
            .build()
            .create(BookingApi::class.java)
    )

    @After
    fun tearDown() = backend.stop()

    @Test
    fun startedLockerBookingLeadsToItsPin() = runBlocking {
        repository.getBookings(null)
        val booking = repository.getBookingsFlow().value.first { it.id == 11 }

        BookingStateUpdater(repository).updateBookingState(booking, BookingState.ON_GOING)

        val started = repository.getBookingLiveData().value!!.value
        assertEquals(BookingState.ON_GOING, started.status)
        val directions = ToLockerPin(bookingId = started.id, pin = started.pin, serialNumber = started.bike.serialNumber)
        assertEquals(R.id.toLockerPin, directions.actionId)
        val args = LockerPinFragmentArgs.fromBundle(directions.arguments)
        assertEquals(LockerPinFragmentArgs(bookingId = 11, pin = "4821", serialNumber = "SN-L-0101"), args)
    }
}
