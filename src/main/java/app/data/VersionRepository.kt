/*
 * Contract for the version check; it takes no arguments, so the implementation supplies the app
 * and build details.
 */
package app.data

import com.telteto.cyclearound.domain.model.CheckVersionModel
import app.common.result.Result

interface VersionRepository {
    suspend fun checkVersion(): Result<CheckVersionModel>
}
