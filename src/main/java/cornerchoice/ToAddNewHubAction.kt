package cornerchoice

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telteto.cyclearound.R

/**
 * From corner choice to entering another hub's code, under the keys AddNewHubFragmentArgs reads.
 */
data class ToAddNewHubAction(
    val warehouseId: Int = -1,
    val isEditFlow: Boolean = false,
) : NavDirections {
    override val actionId: Int
        get() = R.id.to_addNewHubFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putInt("selectedCornerId", warehouseId)
            putBoolean("isEditMode", isEditFlow)
        }
}
