/*
 * Navigation directions to the permission request screen, passing a PermissionRequestType under
 * the key type.
 */
package app.di

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telteto.cyclearound.R
import com.telteto.cyclearound.screen.permission.PermissionRequestType
import java.io.Serializable

data class ToPermissionRequest(val type: PermissionRequestType) : NavDirections {
    override val actionId: Int = R.id.toPermissionRequest

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Checks the declared class, not the instance, and Parcelable wins over Serializable
            // when both apply.
            if (Parcelable::class.java.isAssignableFrom(PermissionRequestType::class.java)) {
                result.putParcelable("type", this.type as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PermissionRequestType::class.java)) {
                result.putSerializable("type", this.type as Serializable)
            } else {
                // Reached only if the type is neither, so the failure comes when arguments are
                // read, not when the object is built.
                throw UnsupportedOperationException(PermissionRequestType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
