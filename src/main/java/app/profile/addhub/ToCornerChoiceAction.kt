/*
 * Navigation action to the corner-choice destination. Its Bundle uses the same key strings that
 * AddNewHubFragmentArgs.fromBundle reads.
 */
package app.profile.addhub

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telteto.cyclearound.R

data class ToCornerChoiceAction(
        val selectedCornerId: Int = -1,
        val isEditMode: Boolean = false
) : NavDirections {

    override val actionId: Int
        get() = R.id.to_cornerChoiceFragment

    override val arguments: Bundle
        get() {
            // A new Bundle is built on every access.
            val result = Bundle()
            result.putInt("selectedCornerId", this.selectedCornerId)
            result.putBoolean("isEditMode", this.isEditMode)
            return result
        }
}
