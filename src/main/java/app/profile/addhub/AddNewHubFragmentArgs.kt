/*
 * Holds the add-hub screen's navigation arguments, rebuilt from a Bundle by fromBundle. Any absent
 * key falls back to the constructor's default.
 */
package app.profile.addhub

import android.os.Bundle
import androidx.navigation.NavArgs

data class AddNewHubFragmentArgs(
  val selectedCornerId: Int = -1,
  val isEditMode: Boolean = false
) : NavArgs {
  companion object {
    @JvmStatic
    
    fun fromBundle(bundle: Bundle): AddNewHubFragmentArgs {
      bundle.classLoader = AddNewHubFragmentArgs::class.java.classLoader
      val __selectedCornerId : Int
      // The containsKey check matters because getInt returns 0 for a missing key, which would
      // replace the -1 default.
      if (bundle.containsKey("selectedCornerId")) {
        __selectedCornerId = bundle.getInt("selectedCornerId")
      } else {
        __selectedCornerId = -1
      }
      val __isEditMode : Boolean
      if (bundle.containsKey("isEditMode")) {
        __isEditMode = bundle.getBoolean("isEditMode")
      } else {
        __isEditMode = false
      }
      return AddNewHubFragmentArgs(__selectedCornerId, __isEditMode)
    }
  }
}
