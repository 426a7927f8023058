package navigationui

import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import com.google.android.material.navigation.NavigationBarView

/**
 * Bottom bar tabs: selecting a tab navigates to the tab's graph (the menu item's id), popping back
 * to the start of the graph and keeping each tab's back stack.
 */
class NavItemSelectedListener(private val controller: NavController) :
    NavigationBarView.OnItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val options = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setRestoreState(true)
            .setPopUpTo(controller.graph.findStartDestination().id, inclusive = false, saveState = true)
            .build()
        return try {
            controller.navigate(item.itemId, null, options)
            true
        } catch (e: IllegalArgumentException) {
            false
        }
    }
}
