package app.data

import android.graphics.Bitmap
import com.telteto.cyclearound.domain.model.GlobalMetricsModel
import com.telteto.cyclearound.domain.model.LastBookingsMetricsModel
import com.telteto.cyclearound.domain.model.Password
import com.telteto.cyclearound.domain.model.TncsModel
import com.telteto.cyclearound.domain.model.UserFieldsModel
import com.telteto.cyclearound.domain.model.UserModel
import com.telteto.cyclearound.domain.model.UserType
import app.common.result.Result2
import kotlinx.coroutines.flow.StateFlow

interface UserRepository {
    suspend fun getGlobalMetrics(): Result2<GlobalMetricsModel>

    suspend fun getTncs(docType: String): Result2<TncsModel>

    suspend fun getUserFields(): Result2<UserFieldsModel>

    /**
     * Not suspending and returns nothing, unlike the network calls.
     */
    fun setUserType(type: UserType)

    suspend fun updateUser(user: UserModel): Result2<Unit>

    suspend fun getBookingMetrics(): Result2<LastBookingsMetricsModel>

    fun getUserFlow(): StateFlow<UserModel?>

    /**
     * Takes a Bitmap, while UserApi.uploadUserPhoto takes a MultipartBody.Part.
     */
    suspend fun uploadUserPhoto(bytes: Bitmap): Result2<Unit>

    fun getPhotoFlow(): StateFlow<Bitmap?>

    /**
     * Takes an ArrayList, while getUserFields returns a single model.
     */
    suspend fun saveUserFields(userFields: ArrayList<UserFieldsModel>)

    suspend fun changePassword(password: Password): Result2<Unit>

    suspend fun getUser(): Result2<UserModel>

    fun getTncsFlow(): StateFlow<TncsModel?>

    fun getUserTypeFlow(): StateFlow<UserType?>

    /**
     * A non-null Boolean, so it always has a value, unlike the nullable flows.
     */
    fun getLoadingFlow(): StateFlow<Boolean>

    suspend fun acceptTncs(docType: String): Result2<Unit>
}
