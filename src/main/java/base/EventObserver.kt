package base

import androidx.lifecycle.Observer
import app.main.MainAction
import app.main.UpgradeRequired
import com.telteto.cyclearound.screen.MainActivity
import com.telteto.cyclearound.utils.bottomsheet.UpdateAppBottomSheet

/**
 * Acts on MainViewModel's one-shot actions in [activity]: a required upgrade shows the update
 * sheet.
 */
class EventObserver(private val activity: MainActivity) : Observer<MainAction> {

    override fun onChanged(value: MainAction) {
        if (value == UpgradeRequired) {
            UpdateAppBottomSheet.show(activity, null, activity.errorAction)
        }
    }
}
