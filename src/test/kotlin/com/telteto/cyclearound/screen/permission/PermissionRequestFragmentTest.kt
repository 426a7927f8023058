package com.telteto.cyclearound.screen.permission

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.permission.ScanPermissions
import com.google.android.gms.location.LocationServices
import com.telteto.cyclearound.R
import com.telteto.cyclearound.domain.usecase.LocationPermissionUseCase
import com.telteto.cyclearound.utils.permission.BlePermissionHandler
import com.telteto.cyclearound.utils.permission.LocationPermissionHandler
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import permissionrequest.PermissionRequestInjector
import java.time.Duration

/**
 * What the permission request screen's button does: for a location type it asks the location
 * permission, for Bluetooth off it asks the system to turn Bluetooth on; either way the screen
 * closes on the next resume once the need is met.
 */
@RunWith(AndroidJUnit4::class)
@Config(sdk = [35], application = PermissionRequestFragmentTest.HiltTestApplication::class)
class PermissionRequestFragmentTest {

    /** Until the app's own application compiles: a holder of the one Hilt flag fragments read. */
    class HiltTestApplication : Application(), GeneratedComponentManager<Any> {
        override fun generatedComponent(): Any = object : FragmentGetContextFix.FragmentGetContextFixEntryPoint, GeneratedComponent {
            override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
        }
    }

    /** The activity component, until MainActivity's compiles: it builds the screen's fragment component. */
    class HiltTestActivity : FragmentActivity(), GeneratedComponentManager<Any> {
        override fun generatedComponent(): Any = object : FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
            override fun fragmentComponentBuilder() = object : FragmentComponentBuilder {
                override fun fragment(fragment: Fragment) = this
                override fun build(): FragmentComponent = ScreenComponent()
            }
        }
    }

    /** Injects the screen with the handlers the fragment component gives it in the app. */
    class ScreenComponent : FragmentComponent, PermissionRequestInjector, GeneratedComponent {
        override fun injectPermissionRequestFragment(fragment: PermissionRequestFragment) {
            val context = fragment.requireContext().applicationContext
            fragment.locationPermissionHandler = LocationPermissionHandler(fragment)
            fragment.blePermissionHandler = BlePermissionHandler(ScanPermissions(context), fragment)
            fragment.locationPermissionUseCase =
                LocationPermissionUseCase(context, LocationServices.getFusedLocationProviderClient(context), null)
        }
    }

    /** Destinations that only record where the app went. */
    @Navigator.Name("screen")
    class ScreenNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var controller: ActivityController<HiltTestActivity>
    private lateinit var navController: NavHostController

    /** The screen for [type], opened from a home destination. */
    private fun open(type: PermissionRequestType): HiltTestActivity {
        controller = Robolectric.buildActivity(HiltTestActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_CycleAround) }.setup()
        val activity = controller.get()
        navController = NavHostController(activity).apply {
            navigatorProvider.addNavigator(ScreenNavigator())
            val screens = navigatorProvider.getNavigator(ScreenNavigator::class.java)
            graph = NavGraph(navigatorProvider.getNavigator(NavGraphNavigator::class.java)).apply {
                id = R.id.home_nav_graph
                addDestination(NavDestination(screens).apply { id = R.id.homeFragment })
                addDestination(NavDestination(screens).apply { id = R.id.permissionRequestFragment })
                setStartDestination(R.id.homeFragment)
            }
            navigate(R.id.permissionRequestFragment)
        }
        Navigation.setViewNavController(activity.findViewById(android.R.id.content), navController)
        val screen = PermissionRequestFragment().apply { arguments = bundleOf("type" to type) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        // Lets the frame that lays the screen out run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return activity
    }

    /**
     * Taps the primary button through its click action: the image header's logo row fills the
     * header's height (HeaderBase's fillMaxHeight), so the buttons are laid out below the screen.
     */
    private fun primaryButton(activity: HiltTestActivity, label: Int) {
        compose.onNodeWithText(activity.getString(label), ignoreCase = true).performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    private fun resume() {
        controller.pause().resume()
        compose.waitForIdle()
    }

    @Test
    fun locationType_asksTheLocationPermission_andClosesOnceGranted() {
        val activity = open(PermissionRequestType.LOCATION_PERMISSION_MAP_STARTING)

        primaryButton(activity, R.string.permission_allow)

        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions)
        assertNotEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).nextStartedActivity?.action)
        assertEquals(R.id.permissionRequestFragment, navController.currentDestination?.id)

        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        @Suppress("DEPRECATION")
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED)
        )
        resume()

        assertEquals(R.id.homeFragment, navController.currentDestination?.id)
    }

    @Test
    fun bluetoothDisabledType_asksToTurnBluetoothOn_andClosesOnceOn() {
        val adapter = (androidx.test.core.app.ApplicationProvider.getApplicationContext<Context>()
            .getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(false)
        val activity = open(PermissionRequestType.BLUETOOTH_DISABLED_CONNECTING_TO_BIKE)

        primaryButton(activity, R.string.turn_on)

        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).nextStartedActivity?.action)
        assertNull(shadowOf(activity).lastRequestedPermission)
        resume()
        assertEquals(R.id.permissionRequestFragment, navController.currentDestination?.id)

        shadowOf(adapter).setEnabled(true)
        resume()

        assertEquals(R.id.homeFragment, navController.currentDestination?.id)
    }
}
