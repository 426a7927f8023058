/*
 * Declares the Retrofit calls for user endpoints: app config check, hotel terms, corporate code
 * lookup, profile read and update, password change and stays. Every method sends the given
 * language as the Accept-Language header and returns its response model wrapped in the imported
 * g_2 type.
 */
package com.telteto.cycle_around.network.apis;

import com.telteto.cycle_around.network.ServiceConfig;
import com.telteto.cycle_around.network.models.request.EditUserProfileRequestModel;
import com.telteto.cycle_around.network.models.request.UpdatePasswordRequest;
import com.telteto.cycle_around.network.models.response.BaseResponseModel;
import com.telteto.cycle_around.network.models.response.CheckCorporateCodeResponseModel;
import com.telteto.cycle_around.network.models.response.CheckHotelResponseModel;
import com.telteto.cycle_around.network.models.response.CheckVersionResponseModel;
import com.telteto.cycle_around.network.models.response.StaysResponseModel;
import com.telteto.cycle_around.network.models.response.UserProfileResponseModel;

import g.a.g_2;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserApi {

    /**
     * The platform value is appended as a query parameter, so platform "android" requests
     * api/administration/app/config?platform=android.
     */
    @GET("api/administration/app/config")
    g_2<CheckVersionResponseModel> checkVersion(@Query("platform") String platform, @Header(ServiceConfig.ServiceParams.LANGUAGE) String language);

    /**
     * hotelId replaces the {hotelId} path segment, and Retrofit URL-encodes the value by default.
     */
    @GET("api/user/me/terms/v2/{hotelId}")
    g_2<CheckHotelResponseModel> checkHotel(@retrofit2.http.Path(value = "hotelId") String hotelId, @Header(ServiceConfig.ServiceParams.LANGUAGE) String language);

    @GET("api/hub/corporate/{code}")
    g_2<CheckCorporateCodeResponseModel> checkCompanyCode(@retrofit2.http.Path(value = "code") String code, @Header(ServiceConfig.ServiceParams.LANGUAGE) String language);

    /**
     * Only this call adds a fixed Accept: application/json header alongside the language header.
     */
    @Headers({"Accept: application/json"})
    @GET("api/user/me")
    g_2<UserProfileResponseModel> getUserProfile(@Header(ServiceConfig.ServiceParams.LANGUAGE) String language);

    /**
     * The request model is written as the request body by the configured Retrofit converter.
     */
    @PUT("api/user/complete")
    g_2<BaseResponseModel> editUserProfile(@Header(ServiceConfig.ServiceParams.LANGUAGE) String language, @Body EditUserProfileRequestModel editUserProfileRequestModel);

    /**
     * Retrofit matches parameters by their annotations, so putting the body first here does not
     * change the request.
     */
    @POST("api/user/password")
    g_2<BaseResponseModel> updatePassword(@Body UpdatePasswordRequest updatePasswordRequest, @Header(ServiceConfig.ServiceParams.LANGUAGE) String language);

    @GET("api/user/hotel/stay")
    g_2<StaysResponseModel> getStays(@Header(ServiceConfig.ServiceParams.LANGUAGE) String language);
}
