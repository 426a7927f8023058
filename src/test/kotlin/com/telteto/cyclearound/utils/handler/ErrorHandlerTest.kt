/*
 * Puts an ErrorHandler on a bare Fragment inside a Robolectric activity, and wires a hand-built
 * NavHostController with recording destinations to that fragment's view. For each AppError it
 * checks one of two outcomes: navigation to the permission-request destination with a given
 * PermissionRequestType argument, or a ConfirmBottomSheetFragment with the expected title, message
 * and buttons. Hilt is met by hand: the test application and activity return component objects
 * that implement only the entry points these sheets use, and the sheet injector does nothing.
 * open() sets the lateinit activity, screen and navController that permissionFor and sheetFor
 * read, so it must run first.
 */
package com.telteto.cyclearound.utils.handler

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavAction
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.bottomsheet.ConfirmSheetInjector
import app.common.result.AppError
import app.common.result.CancelledState
import app.common.result.CertificateFailure
import app.common.result.CompletedState
import app.common.result.ConflictFailure
import app.common.result.DuplicateFailure
import app.common.result.ForbiddenFailure
import app.common.result.GatewayFailure
import app.common.result.GoneFailure
import app.common.result.IdleState
import app.common.result.LoadingState
import app.common.result.LockedFailure
import app.common.result.MaintenanceFailure
import app.common.result.NetworkFailure
import app.common.result.NotFoundFailure
import app.common.result.OfflineFailure
import app.common.result.ParseFailure
import app.common.result.PaymentFailure
import app.common.result.PendingState
import app.common.result.ReadyState
import app.common.result.ServerFailure
import app.common.result.TimeoutFailure
import app.common.result.UnknownFailure
import app.common.result.UnprocessableFailure
import app.common.result.ValidationFailure
import app.data.BookingApi
import app.network.adapter.ResultCallAdapterFactory
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.telteto.cyclearound.R
import com.telteto.cyclearound.network.repository.BookingNetworkRepositoryImpl
import com.telteto.cyclearound.screen.bottomsheet.ConfirmBottomSheetFragment
import com.telteto.cyclearound.screen.permission.PermissionRequestType
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import location.LocationPermissionError
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import retrofit2.Retrofit
import stubs.backend.BackendStub
import stubs.backend.Seed
import support.SupportHandler

/**
 * What [ErrorHandler] does for each failure type: the permission-request screen it opens (with the
 * report-problem variant on the report screen) or the confirm sheet it shows and what its buttons do.
 */
@RunWith(AndroidJUnit4::class)
@Config(sdk = [35], application = ErrorHandlerTest.HiltTestApplication::class)
class ErrorHandlerTest {

    /** Until the app's own application compiles: a holder of the one Hilt flag the sheets read. */
    class HiltTestApplication : Application(), GeneratedComponentManager<Any> {
        /**
         * This is the object Hilt casts the application's component to when it reads the
         * get-context flag. It returns an empty set, so no value is bound for that flag.
         */
        override fun generatedComponent(): Any = object : FragmentGetContextFix.FragmentGetContextFixEntryPoint, GeneratedComponent {
            override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
        }
    }

    /** The activity component, until MainActivity's compiles: it builds the sheet's fragment component. */
    class HiltTestActivity : FragmentActivity(), GeneratedComponentManager<Any> {
        /**
         * Hilt's FragmentComponentManager asks the activity component for a builder. This one
         * ignores the fragment it is given and always builds a SheetComponent.
         */
        override fun generatedComponent(): Any = object : FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
            override fun fragmentComponentBuilder() = object : FragmentComponentBuilder {
                override fun fragment(fragment: Fragment) = this
                override fun build(): FragmentComponent = SheetComponent()
            }
        }
    }

    class SheetComponent : FragmentComponent, ConfirmSheetInjector, GeneratedComponent {
        /**
         * Injection is a no-op here, so nothing is injected into the sheet fragment.
         */
        override fun injectConfirmBottomSheetFragment() {}
    }

    /** Destinations that only record where the app went. */
    @Navigator.Name("screen")
    class ScreenNavigator : Navigator<NavDestination>() {
        /**
         * Plain destinations: navigating only puts an entry on the back stack and shows nothing.
         */
        override fun createDestination() = NavDestination(this)
    }

    /**
     * No setContent here: the rule finds the sheets' compose content in whatever window shows it.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Only the booking repository that open() hands to SupportHandler calls this backend.
     */
    private val backend = BackendStub(seed = Seed.sample(), tokenValidator = null).start()

    @After
    fun tearDown() = backend.stop()

    /**
     * These are set by open(); permissionFor, sheetFor, sheets and text read them.
     */
    private lateinit var activity: HiltTestActivity
    private lateinit var screen: Fragment
    private lateinit var navController: NavHostController

    /** A screen at [destination] of a graph that holds the permission-request action. */
    private fun open(destination: Int): ErrorHandler {
        // The theme is set before setup(), so it already applies when the activity creates its
        // views.
        activity = Robolectric.buildActivity(HiltTestActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_CycleAround) }.setup().get()
        // commitNow attaches the fragment synchronously, so requireView() works a few lines below.
        screen = Fragment(R.layout.report_problem_fragment)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        // A graph built in code holds the given start destination, the permission-request
        // destination and the toPermissionRequest action, under the report-problem graph's id.
        navController = NavHostController(activity).apply {
            navigatorProvider.addNavigator(ScreenNavigator())
            val screens = navigatorProvider.getNavigator(ScreenNavigator::class.java)
            graph = NavGraph(navigatorProvider.getNavigator(NavGraphNavigator::class.java)).apply {
                id = R.id.report_problem_nav_graph
                addDestination(NavDestination(screens).apply { id = destination })
                addDestination(NavDestination(screens).apply { id = R.id.permissionRequestFragment })
                setStartDestination(destination)
                putAction(R.id.toPermissionRequest, NavAction(R.id.permissionRequestFragment))
            }
        }
        // findNavController lookups search the view and its parents, so a lookup from the
        // fragment's view finds this controller.
        Navigation.setViewNavController(screen.requireView(), navController)
        val bookings = BookingNetworkRepositoryImpl(
            Retrofit.Builder().baseUrl(backend.baseUrl).addCallAdapterFactory(ResultCallAdapterFactory()).build()
                .create(BookingApi::class.java)
        )
        return ErrorHandler(screen, SupportHandler(screen, bookings))
    }

    /** The permission-request screen opened for [error], then back. */
    @Suppress("DEPRECATION")
    private fun ErrorHandler.permissionFor(error: AppError): PermissionRequestType? {
        // No retry callback; the permission path is checked without one.
        handleError(error, null)
        assertEquals(R.id.permissionRequestFragment, navController.currentDestination?.id)
        // getSerializable(String) is deprecated from API 33, hence the Suppress. The cast gives
        // null if the argument is missing. The pop below returns to the start destination, so the
        // next call starts from the same screen.
        val type = navController.currentBackStackEntry?.arguments?.getSerializable("type") as PermissionRequestType?
        navController.popBackStack()
        return type
    }

    /**
     * The handler's sheets land in the screen's child fragment manager; counting
     * ConfirmBottomSheetFragment there tells whether one is open.
     */
    private fun sheets() = screen.childFragmentManager.fragments.filterIsInstance<ConfirmBottomSheetFragment>()

    private fun text(res: Int) = activity.getString(res)

    /** Shows the sheet for [error], checks its texts (button labels are upper-cased), and taps [tap] (OK by default). */
    private fun ErrorHandler.sheetFor(
        error: AppError?,
        title: Int = R.string.error,
        message: Int? = null,
        ok: Int = R.string.ok,
        cancel: Int? = null,
        onRetry: (() -> Unit)? = null,
        tap: Int = ok,
    ) {
        // Expects exactly one sheet before the tap and none after, so a sheet left open by an
        // earlier case fails the next one.
        handleError(error, onRetry)
        compose.waitForIdle()
        assertEquals(1, sheets().size)
        compose.onNodeWithText(text(title)).assertExists()
        message?.let { compose.onNodeWithText(text(it)).assertExists() }
        cancel?.let { compose.onNodeWithText(text(it), ignoreCase = true).assertExists() }
        // tap defaults to ok; passing the cancel label instead clicks the second button, as the
        // GPS case does.
        compose.onNodeWithText(text(tap), ignoreCase = true).performClick()
        compose.waitForIdle()
        assertTrue(sheets().isEmpty())
    }

    @Test
    fun eachFailureTypeOpensItsScreenOrSheet() {
        // Location and Bluetooth problems open the permission-request screen.
        open(R.id.homeFragment).run {
            // Each call navigates and then pops back, so all five checks start from homeFragment.
            assertEquals(PermissionRequestType.LOCATION_PERMISSION_MAP_STARTING, permissionFor(LoadingState))
            assertEquals(PermissionRequestType.FINE_LOCATION_PERMISSION_MAP_STARTING, permissionFor(CompletedState))
            assertEquals(PermissionRequestType.BLUETOOTH_PERMISSION_CONNECTING_TO_BIKE, permissionFor(CancelledState))
            assertEquals(PermissionRequestType.BLUETOOTH_DISABLED_CONNECTING_TO_BIKE, permissionFor(PendingState))
            assertEquals(PermissionRequestType.LOCATION_DISABLED_CONNECTING_TO_BIKE, permissionFor(IdleState))
        }
        // On the report screen the location requests are its own.
        open(R.id.reportProblemFragment).run {
            // The same errors give different types here: only the start destination differs.
            assertEquals(PermissionRequestType.LOCATION_PERMISSION_REPORT_PROBLEM, permissionFor(LoadingState))
            assertEquals(PermissionRequestType.FINE_LOCATION_PERMISSION_REPORT_PROBLEM, permissionFor(CompletedState))
        }

        // A fresh open() replaces activity, screen and navController, so the sheet checks start
        // with an empty child fragment manager.
        open(R.id.homeFragment).run {
            // Too far from the locker: OK retries; the GPS sheet's second button opens support.
            var retried = 0
            // For TimeoutFailure the OK button reads ok_ill_get_close and there is a
            // report_problem button; tapping OK calls onRetry exactly once, counted by retried.
            sheetFor(
                TimeoutFailure, R.string.locker_too_far_title, R.string.locker_too_far_message,
                R.string.ok_ill_get_close, R.string.report_problem, onRetry = { retried++ }
            )
            assertEquals(1, retried)
            // For ReadyState the second button, report_problem, is tapped: it closes the sheet and
            // opens a support dialog.
            sheetFor(
                ReadyState, R.string.temporary_gps_issue, R.string.report_problem_and_leave_bike_at_corner,
                cancel = R.string.report_problem, tap = R.string.report_problem
            )
            // The support dialog is a BottomSheetDialog rather than a fragment. It is found as the
            // latest dialog Robolectric saw, and its view tree is walked to collect every TextView
            // text.
            val support = ShadowDialog.getLatestDialog() as BottomSheetDialog
            val texts = mutableListOf<CharSequence>()
            fun collect(view: android.view.View) {
                if (view is TextView) texts += view.text
                if (view is android.view.ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
            }
            collect(support.window!!.decorView)
            assertTrue(texts.contains(text(R.string.support)))

            // A missing location permission was already handled elsewhere: nothing is shown.
            handleError(LocationPermissionError(null), null)
            // Idling the looper first runs any posted UI work, so the empty check below is
            // meaningful.
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(sheets().isEmpty())
            // No navigation happened either; the controller is still on the start destination.
            assertEquals(R.id.homeFragment, navController.currentDestination?.id)

            // The backend's rule failures show their message under the error title.
            mapOf(
                NetworkFailure to R.string.max_bookings_months_error,
                ValidationFailure to R.string.all_bikes_are_in_maintenance_error,
                OfflineFailure to R.string.booking_in_closing_days_error,
                MaintenanceFailure to R.string.booking_in_closing_weekend_error,
                CertificateFailure to R.string.booking_wrong_dates_error,
                DuplicateFailure to R.string.invalid_booking_dates_error,
                ParseFailure to R.string.overlapping_bookings_error,
                GatewayFailure to R.string.invalid_corner_id_error,
                LockedFailure to R.string.booking_min_days_error,
                PaymentFailure to R.string.booking_max_days_error,
                UnprocessableFailure to R.string.invalid_status_flow_error,
                ServerFailure to R.string.operation_not_executable_error,
                ForbiddenFailure to R.string.not_available_bikes_error,
                GoneFailure to R.string.booking_in_maintenance_days,
                ConflictFailure to R.string.all_bikes_are_booked_error,
                UnknownFailure to R.string.booking_in_closing_hours_error,
            ).forEach { (error, message) -> sheetFor(error, message = message) }

            // Any other failure, or none, gets the bare error sheet.
            sheetFor(NotFoundFailure)
            // A null error gets the same bare sheet: the error title and an OK button.
            sheetFor(null)
        }
    }
}
