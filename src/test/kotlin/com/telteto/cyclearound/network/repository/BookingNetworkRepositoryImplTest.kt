/*
 * Builds a BookingNetworkRepositoryImpl over a real Retrofit stack pointed at a MockWebServer.
 * Each test enqueues one canned response, calls the repository, and then checks both the request
 * the server recorded and the value the repository returned. The Moshi instance carries the same
 * BookingStateAdapter and LocalDateAdapter the app registers, so the JSON is read the way the app
 * reads it.
 */
package com.telteto.cyclearound.network.repository

import app.common.result.NotFoundFailure
import app.common.result.Result
import app.data.BookingApi
import app.network.adapter.ResultCallAdapterFactory
import com.squareup.moshi.Moshi
import com.telteto.cyclearound.domain.entity.BookingState
import com.telteto.cyclearound.domain.model.BookingType
import com.telteto.cyclearound.network.adapter.BookingStateAdapter
import com.telteto.cyclearound.network.adapter.LocalDateAdapter
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * [BookingNetworkRepositoryImpl] over Retrofit, the app's [ResultCallAdapterFactory] and Moshi
 * adapters, against a [MockWebServer].
 */
class BookingNetworkRepositoryImplTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own server and its own
     * queue of responses.
     */
    private val server = MockWebServer()
    private val moshi = Moshi.Builder().add(BookingStateAdapter).add(LocalDateAdapter).build()
    private val repository = BookingNetworkRepositoryImpl(
        Retrofit.Builder()
            .baseUrl(server.url("/"))
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(BookingApi::class.java),
    )

    /**
     * Shuts the server down after each test so its port and threads do not outlive it.
     */
    @After
    fun tearDown() = server.shutdown()

    @Test
    fun bookingJsonBecomesBookingModel() = runBlocking {
        server.enqueue(MockResponse().setBody(
            """{"id":7,"status":"PLANNED","pin":"1234","startedAt":"2025-05-01T08:00:00Z",
              "stoppedAt":"2025-05-01T10:00:00Z","duration":{"days":1},
              "bike":{"id":3,"serialNumber":"E-42","ringLockUid":"RL-9","bikeModel":{"brand":"Cyc"}},
              "corner":{"id":5,"name":"Station","hubId":"2","address":{"city":"Milano"}}}"""
        ))

        // The cast throws ClassCastException if the repository returned an error, so a failed
        // mapping stops the test here rather than at a later assertion.
        val booking = (repository.getBooking(7) as Result.Success).value

        // takeRequest returns the first recorded request; the path shows that id 7 is placed into
        // the bookings URL under the API prefix.
        assertEquals("/cycle/main/api/v1/bookings/7", server.takeRequest().path)
        assertEquals(7, booking.id)
        assertEquals(BookingState.PLANNED, booking.status)
        // The body has no type field. The expected RING_LOCK therefore comes from how the
        // repository maps the bike, which here carries a ringLockUid.
        assertEquals(BookingType.RING_LOCK, booking.type)
        assertEquals("E-42", booking.bike.serialNumber)
        assertEquals("Milano", booking.corner.address.city)
        // durationDays comes from the nested "duration":{"days":1} object.
        assertEquals(1, booking.durationDays)
    }

    @Test
    fun notFoundBecomesNotFoundFailure() = runBlocking {
        // A 404 with an empty body.
        server.enqueue(MockResponse().setResponseCode(404))

        // The error arrives as a returned value, not a thrown exception. The assertion holds only
        // if Result.Error instances with the same failure compare as equal.
        assertEquals(Result.Error(NotFoundFailure), repository.getBooking(7))
    }
}
