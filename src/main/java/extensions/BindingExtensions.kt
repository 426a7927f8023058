package extensions

import android.view.View
import view.bindings.RelativeLayoutBinding

/**
 * Hides the layout of this binding (the start-up progress cover).
 */
fun RelativeLayoutBinding.hide() {
    relativeLayout.visibility = View.GONE
}
