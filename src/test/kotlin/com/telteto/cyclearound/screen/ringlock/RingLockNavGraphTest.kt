package com.telteto.cyclearound.screen.ringlock

import androidx.core.os.bundleOf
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
 * The ring-lock graph as the app's screens walk it: entered with a booking id it waits on the
 * loading screen, and the screens the status read leads to drop that screen from the back stack.
 */
@RunWith(AndroidJUnit4::class)
@Config(sdk = [35], application = android.app.Application::class)
class RingLockNavGraphTest {

    /** Stands for the fragment navigator: it only records the destination. */
    @Navigator.Name("fragment")
    class RecordingNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    private fun controller() = NavController(ApplicationProvider.getApplicationContext()).apply {
        navigatorProvider.addNavigator(RecordingNavigator())
        setGraph(R.navigation.main_nav_graph)
    }

    @Test
    fun enteringWaitsThenLeavesTheLoadingScreenBehind() {
        val navController = controller()
        navController.navigate(R.id.toRingLockBookingNavGraph, bundleOf("bookingId" to 7))
        assertEquals(R.id.loadingFragment, navController.currentDestination?.id)
        assertEquals(7, navController.currentBackStackEntry?.arguments?.getInt("bookingId"))

        navController.navigate(R.id.toBikeUnlocking)
        navController.navigate(R.id.toBikeUnlocked)
        navController.popBackStack()
        navController.popBackStack()
        // Back from unlocking leaves the graph, not the finished wait.
        assertEquals(false, navController.currentBackStack.value.any { it.destination.id == R.id.loadingFragment })
        assertEquals(R.id.homeFragment, navController.currentDestination?.id)
    }

    @Test
    fun parkingOpensTheManualLockScreen() {
        val navController = controller()
        navController.navigate(R.id.toRingLockBookingNavGraph, bundleOf("bookingId" to 7))
        navController.navigate(R.id.toEndBookingChoose)
        navController.navigate(R.id.toParkBike)
        navController.navigate(R.id.toManualLock)
        assertEquals(R.id.manualLockFragment, navController.currentDestination?.id)
    }
}
