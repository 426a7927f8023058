/*
 * Reads one notification through NotificationDetailViewModel over the app's notification
 * repository, Retrofit and a BackendStub. The Moshi instance has no app adapters. The detail view
 * model takes notificationId 2 from its SavedStateHandle. Its state is LiveData observed with an
 * empty observer and polled with waitFor, which idles the main looper until the notification has
 * arrived or fails after ten seconds.
 */
package com.telteto.cyclearound.screen.notification

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.data.NotificationApi
import app.network.adapter.ResultCallAdapterFactory
import com.squareup.moshi.Moshi
import com.telteto.cyclearound.network.repository.NotificationNetworkRepositoryImpl
import com.telteto.cyclearound.screen.notification.detail.NotificationDetailViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.backend.BackendStub

/**
 * A notification's detail through [NotificationDetailViewModel], with the app's
 * notification repository over Retrofit against [BackendStub] (three unread notifications).
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class, sdk = [35])
class NotificationViewModelTest {
    /**
     * Started at construction and stopped in tearDown.
     */
    private val backend = BackendStub().start()
    private val repository = NotificationNetworkRepositoryImpl(
        Retrofit.Builder()
            .baseUrl(backend.baseUrl)
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
            .build()
            .create(NotificationApi::class.java)
    )

    /** Runs the main looper (where the view model's work resumes) until [done]. */
    private fun waitFor(done: () -> Boolean) {
        // check throws IllegalStateException("timed out") once the deadline passes, failing the
        // test instead of hanging it.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun detailShowsTheNotificationOfItsArgument() {
        NotificationViewModel(repository)
        val detail = NotificationDetailViewModel(repository, SavedStateHandle(mapOf("notificationId" to 2)))
        // The empty observer keeps the LiveData active so its value is updated while the test
        // polls it.
        detail.state.observeForever { }
        waitFor { detail.state.value?.notification != null }

        // The expected title and body are those the stub holds for id 2, which shows the argument
        // picked that notification.
        assertEquals("Ride ended", detail.state.value!!.notification!!.title)
        assertEquals("Your ride at Duomo has ended. Rate it!", detail.state.value!!.notification!!.body)
    }
}
