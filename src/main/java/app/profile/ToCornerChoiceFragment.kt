/*
 * Navigation directions to the corner-choice destination. They carry a selected corner id, -1
 * unless given, and an edit-mode flag.
 */
package app.profile

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telteto.cyclearound.R

data class ToCornerChoiceFragment(
  val selectedCornerId: Int = -1,
  val isEditMode: Boolean = false
) : NavDirections {
  override val actionId: Int = R.id.toCornerChoiceFragment

  override val arguments: Bundle
    get() {
      // A new Bundle is built on each read. Its key names must match the ones the destination
      // reads.
      val result = Bundle()
      result.putInt("selectedCornerId", this.selectedCornerId)
      result.putBoolean("isEditMode", this.isEditMode)
      return result
    }
}
