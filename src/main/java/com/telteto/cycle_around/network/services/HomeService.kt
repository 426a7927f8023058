/*
 * Supplies the home screen's reservation list and user profile as RxJava Observables, chosen by
 * ServiceConfig.ENVIRONMENT: either parsed from bundled raw JSON or fetched through the injected
 * APIs. Both fetch methods read baseActivity, so init must be called with an activity before
 * either is used. The activity provides resource access in the mock branch and the connectivity
 * check in the network branch.
 */
package com.telteto.cycle_around.network.services

import app.shared.core.base.BaseActivity
import com.google.gson.Gson
import com.telteto.cycle_around.network.ServiceConfig
import com.telteto.cycle_around.network.apis.ReservationApi
import com.telteto.cycle_around.network.apis.UserApi
import com.telteto.cycle_around.network.exceptions.DeviceNotConnectedException
import com.telteto.cycle_around.network.models.response.ReservationListResponseModel
import com.telteto.cycle_around.network.models.response.UserProfileResponseModel
import com.telteto.cycle_around.utils.LanguageHelper
import com.telteto.cycle_around.utils.RawResourceReader
import com.telteto.cyclearound.R
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class HomeService @Inject constructor(var userApi: UserApi, var reservationApi: ReservationApi, var gson: Gson) : TeltetoService() {
    /**
     * Set only by init. Reading it before init throws UninitializedPropertyAccessException in both
     * the mock and the network branch.
     */
    private lateinit var baseActivity: BaseActivity

    fun getReservations(): Observable<ReservationListResponseModel> {
        // Environment 0 serves the bundled mock JSON after a short delay
        return if (ServiceConfig.ENVIRONMENT == 0) {
            val responseString = RawResourceReader.readRawResource(baseActivity, R.raw.get_reservation)
            // The resource is read and parsed when the method is called, not on subscription, so
            // malformed JSON throws here rather than reaching onError. Delay then holds the ready
            // value back for one second.
            Observable.just(gson.fromJson(responseString, ReservationListResponseModel::class.java)).delay(1000, TimeUnit.MILLISECONDS)
        } else {
            if (baseActivity.isDeviceConnected()) {
                reservationApi.getReservations(LanguageHelper.getUserSupportedLanguage())
            } else {
                // When offline, the failure is delivered to the subscriber's onError instead of
                // being thrown, so callers handle it like any other request error.
                Observable.error(DeviceNotConnectedException())
            }
        }
    }

    fun getUserProfile(): Observable<UserProfileResponseModel> {
        // Environment 0 serves the bundled mock JSON after a short delay
        return if (ServiceConfig.ENVIRONMENT == 0) {
            val responseString = RawResourceReader.readRawResource(baseActivity, R.raw.get_user_me)
            Observable.just(gson.fromJson(responseString, UserProfileResponseModel::class.java)).delay(1000, TimeUnit.MILLISECONDS)
        } else {
            if (baseActivity.isDeviceConnected()) {
                userApi.getUserProfile(LanguageHelper.getUserSupportedLanguage())
            } else {
                Observable.error(DeviceNotConnectedException())
            }
        }
    }

    /**
     * Must run before getReservations or getUserProfile. Calling it again replaces the activity
     * used by later calls.
     */
    fun init(baseActivity: BaseActivity) {
        this.baseActivity = baseActivity
    }
}
