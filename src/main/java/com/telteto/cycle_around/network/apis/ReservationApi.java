/*
 * Declares one Retrofit GET to api/reservation that fetches the reservation list and sends the
 * caller's language in the Accept-Language header.
 */
package com.telteto.cycle_around.network.apis;

import com.telteto.cycle_around.network.ServiceConfig;
import com.telteto.cycle_around.network.models.response.ReservationListResponseModel;

import g.a.g_2;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface ReservationApi {

    @GET("api/reservation")
    g_2<ReservationListResponseModel> getReservations(@Header(ServiceConfig.ServiceParams.LANGUAGE) String language);

}
