package base

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.telteto.cyclearound.screen.MainActivity
import view.bindings.MainLayoutBinding

/**
 * Shows the bottom bar of [binding] on the activity's top-level destinations (the three tabs)
 * and hides it everywhere else.
 */
class DestinationChangedListener(
    private val activity: MainActivity,
    private val binding: MainLayoutBinding
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        binding.bottomNavigationView.visibility =
            if (destination.id in activity.topLevelDestinations) View.VISIBLE else View.GONE
    }
}
