package com.telteto.cyclearound.network.repository

import com.google.firebase.messaging.FirebaseMessaging
import com.telteto.cyclearound.network.model.NotificationRequest
import extensions.toResult
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import app.data.CommandRepository
import app.data.DeviceTokenApi
import app.common.result.Result

class NotificationRepositoryClientImpl constructor(private val apiClient: DeviceTokenApi, private val firebaseMessaging: FirebaseMessaging) :
    CommandRepository {

    /**
     *  Removes the current device token from the backend and from Firebase at the same time,
     *  waiting for the Firebase deletion before returning the backend response
     * @return [Result] container with the backend response, or [Unit] wrapped by toResult in case of an exception
     */
    override suspend fun deleteDeviceToken(): Result<Unit> {
        // The token is read before deletion, so the backend is sent the token being removed. If it
        // can't be read, nothing is unregistered.
        val token: String = try { firebaseMessaging.token.await() } catch (e: Exception) { return Unit.toResult() }
        return try {
            coroutineScope {
                // Unregistering on the backend runs at the same time as the Firebase deletion
                // below.
                val responseDelete = async { apiClient.unregisterDeviceToken(NotificationRequest(token)) }
                // An exception in either child cancels the whole scope and is caught below.
                launch { firebaseMessaging.deleteToken().await() }.join()
                responseDelete.await()
            }
        } catch (exception: Exception) {
            Unit.toResult()
        }
    }

    /**
     *  Calls the endpoint that registers the token for the backend notifications
     * @return [Result] container with the backend response, or [Unit] wrapped by toResult in case of an exception
     */
    override suspend fun sendDeviceToken(): Result<Unit> {
        // If no token can be read, nothing is registered.
        val token: String = try { firebaseMessaging.token.await() } catch (e: Exception) { return Unit.toResult() }
        return try {
            apiClient.registerDeviceToken(NotificationRequest(token))
        } catch (e: Exception) {
            Unit.toResult()
        }
    }
}
