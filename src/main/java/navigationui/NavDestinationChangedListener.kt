package navigationui

import android.os.Bundle
import androidx.core.view.forEach
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import com.google.android.material.navigation.NavigationBarView
import java.lang.ref.WeakReference

/**
 * Checks the bottom bar item whose graph holds the new destination. Once the bar is gone, the
 * listener removes itself from [controller].
 */
class NavDestinationChangedListener(
    private val barReference: WeakReference<out NavigationBarView>,
    private val controller: NavController
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        val bar = barReference.get()
        if (bar == null) {
            this.controller.removeOnDestinationChangedListener(this)
            return
        }
        bar.menu.forEach { item ->
            if (destination.hierarchy.any { it.id == item.itemId }) item.isChecked = true
        }
    }
}
