/*
 * Declares one Retrofit call that form-encodes six string values, POSTs them to index2.php and
 * returns the parsed LoggerResponseModel as an RxJava Observable.
 */
package com.telteto.cycle_around.network.apis;

import com.telteto.cycle_around.network.models.response.LoggerResponseModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoggerApi {

    @POST("index2.php")
    @FormUrlEncoded
    Observable<LoggerResponseModel> sendLog(@Field("log") String log,
                                     @Field("prj") String prj,
                                     @Field("code") String code,
                                     @Field("platform") String platform,
                                     @Field("version") String version,
                                     @Field("env") String env
    );
}
