package cornerchoice

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the corner-choice screen. The graph's default corner id -1 means "none" and is
 * read as null.
 */
data class CornerChoiceFragmentArgs(
    val selectedCornerId: Int? = null,
    val isEditMode: Boolean? = false,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CornerChoiceFragmentArgs {
            bundle.classLoader = CornerChoiceFragmentArgs::class.java.classLoader
            return CornerChoiceFragmentArgs(
                selectedCornerId = bundle.getInt("selectedCornerId", -1).takeIf { it != -1 },
                isEditMode = bundle.getBoolean("isEditMode", false),
            )
        }
    }
}
