/*
 * Contract for the user, their terms, field definitions and metrics. Suspend calls fetch or write
 * and return Result, while StateFlow getters expose the latest user, user type, field definitions
 * and metrics for observers. The user flow and the field-definition flow are non-null, so they
 * always hold a value. The two metric flows are nullable and hold null when there is no value yet.
 */
package app.data

import android.graphics.Bitmap
import com.telteto.cyclearound.domain.model.GlobalMetricsModel
import com.telteto.cyclearound.domain.model.LastBookingsMetricsModel
import com.telteto.cyclearound.domain.model.Password
import com.telteto.cyclearound.domain.model.TncModel
import com.telteto.cyclearound.domain.model.TncsModel
import com.telteto.cyclearound.domain.model.UserFieldsModel
import com.telteto.cyclearound.domain.model.UserModel
import com.telteto.cyclearound.domain.model.UserType
import app.common.result.Result
import kotlinx.coroutines.flow.StateFlow

interface UserRepository {
    suspend fun getGlobalMetrics(): Result<GlobalMetricsModel>

    suspend fun getTncs(docType: String): Result<TncsModel>

    /**
     * Fetches the definitions that the non-null getUserFieldsFlow exposes.
     */
    suspend fun getUserFields(): Result<UserFieldsModel>

    /**
     * Plain, not suspend: sets the user type locally without a network call.
     */
    fun setUserType(type: UserType)

    /**
     * Takes the domain UserModel; converting it to the network request is up to the
     * implementation.
     */
    suspend fun updateUser(user: UserModel): Result<Unit>

    suspend fun getBookingMetrics(): Result<LastBookingsMetricsModel>

    fun getUserFlow(): StateFlow<UserModel>

    /**
     * Takes an Android Bitmap; encoding it into the multipart part is up to the implementation.
     */
    suspend fun uploadProfilePhoto(bitmap: Bitmap): Result<Unit>

    /**
     * Nullable so observers can tell "not loaded" from a real value.
     */
    fun getGlobalMetricsFlow(): StateFlow<GlobalMetricsModel?>

    /**
     * Sends the accepted flag of each terms item.
     */
    suspend fun saveTncs(list: List<TncModel>): Result<Unit>

    /**
     * Takes the Password domain type, not raw strings.
     */
    suspend fun changePassword(password: Password): Result<Unit>

    /**
     * A one-shot read; refreshUser is the call whose result reaches getUserFlow collectors.
     */
    suspend fun getUser(): Result<UserModel>

    /**
     * Fetches the user again; the result reaches the collectors of getUserFlow.
     */
    suspend fun refreshUser(): Result<UserModel>

    fun getUserFieldsFlow(): StateFlow<UserFieldsModel>

    fun getUserTypeFlow(): StateFlow<UserType>

    /**
     * Nullable for the same reason as the global metrics flow.
     */
    fun getLastBookingsMetricsFlow(): StateFlow<LastBookingsMetricsModel?>

    /**
     * Only free-text details are passed; any other report fields are filled in by the
     * implementation.
     */
    suspend fun reportUserProblem(additionalDetails: String): Result<Unit>
}
