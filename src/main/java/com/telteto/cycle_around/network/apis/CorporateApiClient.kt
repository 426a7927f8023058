/*
 * Retrofit service that GETs the corporate hub record for a code, wrapped in Response so HTTP
 * error statuses arrive as values.
 */
package com.telteto.cycle_around.network.apis

import com.telteto.cycle_around.network.models.response.CorporateResponse

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface CorporateApiClient {

    @GET("api/hub/corporate/{corporateCode}")
    suspend fun getCorporateBookingUrl(@Path("corporateCode") corporateCode: String): Response<CorporateResponse>
}
