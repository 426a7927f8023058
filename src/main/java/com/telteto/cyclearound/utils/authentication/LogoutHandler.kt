/*
 * Signs the user out by clearing the stored user id, deleting the device token and calling
 * sign-out on oneLoginDataRepository with the current activity.
 */
package com.telteto.cyclearound.utils.authentication

import android.app.Activity
import contract.OneLoginDataRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.data.CommandRepository
import app.local.ClientNetworkHandler

class LogoutHandler(
    private val activity: Activity, private val oneLoginDataRepository: OneLoginDataRepository,
    private val notificationRepository: CommandRepository,
    private val userLocalDataSource: ClientNetworkHandler,
    private val coroutineScope: CoroutineScope
) {

    fun logout(){
        // launch returns at once, so callers are not told when these steps finish; if one step
        // throws, the later ones in this block do not run.
        coroutineScope.launch {
            userLocalDataSource.setUserId(null)
            notificationRepository.deleteDeviceToken()
            oneLoginDataRepository.signOut(activity)
        }
    }
}
