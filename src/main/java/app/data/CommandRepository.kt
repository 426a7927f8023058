package app.data

import app.common.result.Result2

interface CommandRepository {
    suspend fun sendDeviceToken(): Result2<Unit>

    /**
     * A separate call from sendVerification, with the same Unit result.
     */
    suspend fun deleteDeviceToken(): Result2<Unit>
}
