/*
 * Fetches the corporate booking snippet for the session's corporate code. With no code it returns
 * Failure.MissingCorporateCode without any network call; otherwise it goes through safeCall,
 * asResult and mapSuccess, yielding the response data's snippet, or an empty string when data or
 * the snippet is null.
 */
package com.telteto.cycle_around.network.apis.impl

import com.telteto.cycle_around.network.apis.CorporateApiClient
import com.telteto.cycle_around.network.apis.RemoteDataRepository

import arrow.core.Either
import arrow.core.left

import app.core.common.extensions.asResult
import app.core.common.failure.Failure
import app.core.common.session.SessionManager

class CorporateApiClientImpl(private val apiClient: CorporateApiClient, private val sessionManager: SessionManager) : BaseApiClientImpl(), RemoteDataRepository.CorporateRepository {
    override suspend fun getCorporateBookingUrl(): Either<Failure, String> {
        return if (sessionManager.corporateCode != null) {
            safeCall {
                apiClient.getCorporateBookingUrl(sessionManager.corporateCode)
            }.asResult()
                .mapSuccess { corporateResponse -> corporateResponse.data?.fareharborSnippet ?: "" }
        } else {
            Failure.MissingCorporateCode.left()
        }
    }
}
