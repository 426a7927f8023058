/*
 * Asks VersionApi whether this client needs to act on its version, sending fixed app, OS, version
 * and build identifiers, and wraps the answer in CheckVersionModel.
 */
package com.telteto.cyclearound.network.repository

import app.common.result.Result
import app.data.VersionApi
import app.data.VersionRepository
import com.telteto.cyclearound.domain.model.CheckVersion
import com.telteto.cyclearound.domain.model.CheckVersionModel

class ClientNetworkRepositoryImpl(
    private val client: VersionApi
) : VersionRepository {

    override suspend fun checkVersion(): Result<CheckVersionModel> {
        // The version and build sent are these literals, not values read from the running app.
        return when (val result = client.checkVersion(
            app = "CYCLE",
            os = "ANDROID",
            version = "5.11.3",
            build = "501187"
        )) {
            is Result.Success -> {
                 // A missing action maps to CheckVersion.NONE, so a Success always holds an
                 // action; errors return unchanged.
                 Result.Success(
                     CheckVersionModel(result.value.action ?: CheckVersion.NONE)
                 )
            }
            is Result.Error -> {
                result
            }
        }
    }
}
