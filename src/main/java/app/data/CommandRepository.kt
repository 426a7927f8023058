/*
 * Contract for registering and removing this device's token; neither call takes an argument.
 */
package app.data

import app.common.result.Result

interface CommandRepository {
    suspend fun sendDeviceToken(): Result<Unit>

    suspend fun deleteDeviceToken(): Result<Unit>
}
