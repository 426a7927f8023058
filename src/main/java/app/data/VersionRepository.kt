package app.data

import com.telteto.cyclearound.domain.model.CheckVersionModel
import app.common.result.Result2

interface VersionRepository {
    /**
     * Takes no arguments, unlike VersionApi.checkVersion.
     */
    suspend fun checkVersion(): Result2<CheckVersionModel>
}
