/*
 * Adapts the MOP API client into a repository that maps network responses to domain models, using
 * empty strings or MopType.UNKNOWN for missing fields. getMops also stores the first mapped entry
 * in a state flow, which getMopsFlow exposes. initMop and completeMop only translate requests and
 * responses and never touch that state. Client errors are returned unchanged.
 */
package com.telteto.cyclearound.network.repository

import com.telteto.cyclearound.domain.model.InitMopModel
import com.telteto.cyclearound.domain.model.MopModel
import com.telteto.cyclearound.domain.model.MopType
import com.telteto.cyclearound.domain.model.MopsModel
import com.telteto.cyclearound.network.model.CompleteMopRequest
import com.telteto.cyclearound.network.model.InitMopRequest
import app.common.result.Result
import app.data.MopApi
import app.data.MopRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import mapper.formatExpDate

class MopNetworkRepositoryImpl(private val mopClient: MopApi) : MopRepository {

    /**
     * Stays null until a successful getMops call. Errors never change it.
     */
    private val mopState : MutableStateFlow<MopModel?> = MutableStateFlow(null)

    override suspend fun getMops(): Result<MopsModel> {
        val result = mopClient.getMops()
        when(result){
            is Result.Success -> {
                // expDate is reformatted with the pattern MM/yy only when present, so a null date
                // becomes an empty string.
                val mops = result.value.results.map {
                    MopModel(
                        type = it.type ?: MopType.UNKNOWN,
                        email = it.email.orEmpty(),
                        maskedPan = it.maskedPan.orEmpty(),
                        expDate = it.expDate?.formatExpDate("MM/yy").orEmpty(),
                        firstName = it.firstName.orEmpty(),
                        lastName = it.lastName.orEmpty()
                    )
                }
                val mopModel = MopsModel(mops)
                // firstOrNull means a successful but empty results list resets the state to null
                // rather than keeping the previous entry.
                mopState.update { mopModel.results.firstOrNull() }
                return Result.Success(mopModel)
            }
            is Result.Error -> {
                return result
            }
        }
    }

    override suspend fun initMop(notifyUrl: String, type: MopType): Result<InitMopModel> {
        // The type is sent as its enum constant name; for example, MopType.UNKNOWN is sent as
        // UNKNOWN.
        val mopInitRequest = InitMopRequest(notifyUrl, type.name)
        return when(val result = mopClient.initMop(mopInitRequest)){
            is Result.Success -> {
                val response = result.value
                // A null redirectUrl or txId becomes an empty string, so callers test for
                // emptiness, not null.
                Result.Success(InitMopModel(
                                    redirectUrl = response.redirectUrl.orEmpty(),
                                    txId = response.txId.orEmpty()))
            }
            is Result.Error -> {
                result
            }
        }
    }

    override suspend fun completeMop(txId: String): Result<String> {
        val request = CompleteMopRequest(txId)
        val result = mopClient.completeMop(request)
        when(result){
            is Result.Success -> {
                // A null resultCode becomes an empty string but still counts as success.
                return Result.Success(result.value.resultCode.orEmpty())
            }
            is Result.Error -> {
                return result
            }
        }
    }

    override fun getMopsFlow(): MutableStateFlow<MopModel?> {
        // Hands out the mutable flow itself, so holders can write the state as well as read it.
        return mopState
    }
}
