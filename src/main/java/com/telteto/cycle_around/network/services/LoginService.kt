/*
 * Wraps the user and point-of-interest endpoints behind a connectivity check, giving screens
 * Observables for company-code and hotel checks, profile reads and edits, stays, POIs and password
 * changes. The API clients come from the application-level Hilt graph through an entry point,
 * because this class is constructed by hand with an activity rather than injected. Every method
 * has the same shape: if the activity reports a connection, the API is called with the user's
 * supported language; otherwise it returns an Observable that fails with
 * DeviceNotConnectedException.
 */
package com.telteto.cycle_around.network.services

import app.shared.core.base.BaseActivity
import com.telteto.cycle_around.network.apis.POIApi
import com.telteto.cycle_around.network.apis.UserApi
import com.telteto.cycle_around.network.exceptions.DeviceNotConnectedException
import com.telteto.cycle_around.network.models.request.EditUserProfileRequestModel
import com.telteto.cycle_around.network.models.request.UpdatePasswordRequest
import com.telteto.cycle_around.network.models.response.BaseResponseModel
import com.telteto.cycle_around.network.models.response.CheckCorporateCodeResponseModel
import com.telteto.cycle_around.network.models.response.CheckHotelResponseModel
import com.telteto.cycle_around.network.models.response.GetPOIResponse
import com.telteto.cycle_around.network.models.response.StaysResponseModel
import com.telteto.cycle_around.network.models.response.UserProfileResponseModel
import com.telteto.cycle_around.utils.LanguageHelper
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import io.reactivex.Observable

class LoginService constructor(private val baseActivity: BaseActivity) : TeltetoService() {
    /**
     * Property initializers run in declaration order, so this delegate must stay above userApi and
     * poiApi. If it were moved below them, they would read a delegate that is not yet set. Because
     * those initializers read it, the lookup happens at construction, not later.
     */
    private val entryPoint by lazy {
        EntryPointAccessors.fromApplication(
            baseActivity,
            ApiServiceEntrypoint::class.java
        )
    }

    private val userApi: UserApi = entryPoint.userApiRepository()
    private val poiApi: POIApi = entryPoint.poiApiRepository()

    /**
     * Installed in SingletonComponent, so fromApplication reaches it through the activity's
     * application. The clients it returns are whatever that component binds for UserApi and
     * POIApi.
     */
    @InstallIn(SingletonComponent::class)
    @EntryPoint
    interface ApiServiceEntrypoint {
        fun userApiRepository(): UserApi
        fun poiApiRepository(): POIApi
    }

    fun checkCompanyCode(code: String): Observable<CheckCorporateCodeResponseModel> {
        return if (baseActivity.isDeviceConnected()) {
            userApi.checkCompanyCode(code, LanguageHelper.getUserSupportedLanguage())
        } else {
            Observable.error(DeviceNotConnectedException())
        }
    }

    fun checkHotel(hotelId: String): Observable<CheckHotelResponseModel> {
        return if (baseActivity.isDeviceConnected()) {
            userApi.checkHotel(hotelId, LanguageHelper.getUserSupportedLanguage())
        } else {
            Observable.error(DeviceNotConnectedException())
        }
    }

    fun editUserProfile(requestModel: EditUserProfileRequestModel): Observable<BaseResponseModel> {
        return if (baseActivity.isDeviceConnected()) {
            // Writes the language into the caller's request object, so the body carries it. The
            // same value is also sent as the separate language argument.
            requestModel.language = LanguageHelper.getUserSupportedLanguage()
            userApi.editUserProfile(LanguageHelper.getUserSupportedLanguage(), requestModel)
        } else {
            Observable.error(DeviceNotConnectedException())
        }
    }

    fun getPOI(): Observable<GetPOIResponse> {
        return if (baseActivity.isDeviceConnected()) {
            poiApi.getPOI(LanguageHelper.getUserSupportedLanguage())
        } else {
            Observable.error(DeviceNotConnectedException())
        }
    }

    fun getStays(): Observable<StaysResponseModel> {
        return if (baseActivity.isDeviceConnected()) {
            userApi.getStays(LanguageHelper.getUserSupportedLanguage())
        } else {
            Observable.error(DeviceNotConnectedException())
        }
    }

    /**
     * Unlike HomeService.getUserProfile, this has no mock branch and always needs a connection.
     */
    fun getUserProfile(): Observable<UserProfileResponseModel> {
        return if (baseActivity.isDeviceConnected()) {
            userApi.getUserProfile(LanguageHelper.getUserSupportedLanguage())
        } else {
            Observable.error(DeviceNotConnectedException())
        }
    }

    fun updatePassword(password: String): Observable<BaseResponseModel> {
        return if (baseActivity.isDeviceConnected()) {
            // The password is wrapped in an UpdatePasswordRequest body as given; no check on it is
            // made here.
            userApi.updatePassword(UpdatePasswordRequest(password), LanguageHelper.getUserSupportedLanguage())
        } else {
            Observable.error(DeviceNotConnectedException())
        }
    }
}
