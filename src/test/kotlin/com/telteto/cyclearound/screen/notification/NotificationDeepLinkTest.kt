package com.telteto.cyclearound.screen.notification

import android.app.Application
import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.telteto.cyclearound.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The deep links the backend's notifications carry lead, through `NavController.navigate(Uri)`
 * as the notification list and MainActivity call it, to the destinations of the main graph.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class, sdk = [35])
class NotificationDeepLinkTest {

    /** Takes the graph's fragment destinations without showing them. */
    @Navigator.Name("fragment")
    private class FragmentDestinations : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    private val controller = NavController(ApplicationProvider.getApplicationContext()).apply {
        navigatorProvider.addNavigator(FragmentDestinations())
        setGraph(R.navigation.main_nav_graph)
    }

    @Test
    fun bookingLinkOpensBookingDetailWithItsId() {
        controller.navigate(Uri.parse("cyclearound://bookings/1"))

        assertEquals(R.id.bookingDetailFragment, controller.currentDestination!!.id)
        assertEquals(1, controller.currentBackStackEntry!!.arguments!!.getInt("bookingId"))
    }

    @Test
    fun bookingsLinkOpensTheBookingsTab() {
        controller.navigate(Uri.parse("cyclearound://booking"))

        assertEquals(R.id.plannedBookingFragment, controller.currentDestination!!.id)
    }
}
