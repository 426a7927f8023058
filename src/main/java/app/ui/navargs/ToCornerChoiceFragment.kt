/*
 * Navigation action to the corner choice destination; each read of arguments builds a new Bundle
 * from both fields.
 */
package app.ui.navargs

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telteto.cyclearound.R

data class ToCornerChoiceFragment(
    val selectedCornerId: Int = -1,
    val isEditMode: Boolean = false,
) : NavDirections {
    override val actionId: Int = R.id.to_cornerChoiceFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The default -1 is written like any other id.
            result.putInt("selectedCornerId", this.selectedCornerId)
            result.putBoolean("isEditMode", this.isEditMode)
            return result
        }
}
