/*
 * Exposes a user, that user's fields and a user type from the repository as LiveData for the UI.
 * Three private MutableStateFlows hold the values, seeded with empty or unknown defaults. A
 * coroutine started in init copies each combined repository emission into them until
 * viewModelScope is cancelled.
 */
package com.telteto.cyclearound.domain.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.data.UserRepository
import com.telteto.cyclearound.domain.model.UserFieldsModel
import com.telteto.cyclearound.domain.model.UserModel
import com.telteto.cyclearound.domain.model.UserType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class UserViewModel(userNetworkRepository: UserRepository) : ViewModel() {

    private val userModelState = MutableStateFlow(UserModel.createEmpty())
    val userModel = userModelState.asLiveData()

    private val userFieldsState = MutableStateFlow(UserFieldsModel(emptyList(), emptyList()))
    val userFields = userFieldsState.asLiveData()

    private val userTypeState = MutableStateFlow(UserType.UNKNOWN)
    val userType = userTypeState.asLiveData()

    init {
        // Mirror the repository's user state into this view model's flows
        viewModelScope.launch {
            // combine emits nothing until all three flows have emitted once, so observers see the
            // defaults until then; the empty collect() only keeps the flow running.
            combine(
                userNetworkRepository.getUserFlow(),
                userNetworkRepository.getUserFieldsFlow(),
                userNetworkRepository.getUserTypeFlow(),
            ) { user, fields, type ->
                userModelState.value = user
                userFieldsState.value = fields
                userTypeState.value = type
            }.collect()
        }
    }

}
