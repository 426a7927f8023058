/*
 * Keeps the stored user type in step with the user's hubs. Once observeUserHubsChanges is called,
 * every hub list the hub repository emits is mapped to a user type and written to the user
 * repository, for as long as the scope stays active.
 */
package com.telteto.cyclearound.utils

import app.data.HubRepository
import app.data.UserRepository

import com.telteto.cyclearound.domain.model.UserType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class UserTypeHandler(
    private val userNetworkRepository: UserRepository,
    private val hubNetworkRepository: HubRepository,
    private val coroutineScope: CoroutineScope,
) {
    fun observeUserHubsChanges() {
        coroutineScope.launch {
            hubNetworkRepository.getHubsFlow().collect {
                userNetworkRepository.setUserType(
                    when {
                        it.isEmpty() -> UserType.NO_ACCESS_CODE
                        // A single hub that is not flat or has askMop set is enough. For example,
                        // hubs [flat, flat with askMop] give NON_FLAT_USER.
                        it.any { !it.flat || it.askMop } -> UserType.NON_FLAT_USER
                        else -> UserType.FLAT_USER
                    }
                )
            }
        }
    }
}
