package app.navigation

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.telteto.cyclearound.R

/**
 * The navigation helpers the screens and observers share: one home for the forms they call.
 */
fun navigateTo(@IdRes actionId: Int, navController: NavController) = navController.navigate(actionId)

fun NavController.navigateTo(@IdRes actionId: Int) = navigate(actionId)

fun NavController.navigateTo(directions: NavDirections) = navigate(directions)

fun navigate(navController: NavController, directions: NavDirections) = navController.navigate(directions)

/** Goes back one screen. */
fun NavController.navigateBack() = popBackStack()

@JvmName("navigateBackOf")
fun navigateBack(navController: NavController) = navController.navigateBack()

fun navigateUp(navController: NavController) = navController.navigateUp()

fun Fragment.navController(): NavController = findNavController()

@JvmName("navControllerOf")
fun navController(fragment: Fragment): NavController = fragment.findNavController()

/** Navigates only if the current destination holds the action (a second tap finds it gone). */
fun navigateSafely(@IdRes actionId: Int, navController: NavController) {
    if (navController.currentDestination?.getAction(actionId) != null) navController.navigate(actionId)
}

fun NavController.safeNavigate(directions: NavDirections) {
    if (currentDestination?.getAction(directions.actionId) != null) navigate(directions)
}

/** Leaves the nested graph the current screen belongs to. */
fun NavController.popBackStackOfNavGraph() =
    currentDestination?.parent?.let { popBackStack(it.id, true) } ?: popBackStack()

/** Opens the booking flow from the start, dropping the one just finished. */
fun startNewBooking(navController: NavController) = navController.navigate(
    R.id.toBookingContentNavGraph, null,
    navOptions { popUpTo(R.id.booking_content_nav_graph) { inclusive = true } }
)

/** The activity that can close the flow it hosts. */
interface NavigationHost {
    fun close()
}

/** Pops back to the home screen. */
fun goToHome(navController: NavController) = navController.popBackStack(R.id.homeFragment, false)

/**
 * Opens the home tab, the main graph's start, with the screens before it popped: setting the main
 * graph again from inside it would keep them on the back stack.
 */
fun NavController.backToHome() = navigate(R.id.home_nav_graph, null, navOptions { popUpTo(graph.id) { inclusive = true } })
