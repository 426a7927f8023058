package app.data

import app.common.result.Result2

interface CommandRepository {
    suspend fun sendVerification(): Result2<Unit>

    /**
     * A separate call from sendVerification, with the same Unit result.
     */
    suspend fun resendVerification(): Result2<Unit>
}
