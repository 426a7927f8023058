package com.telteto.cyclearound.screen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.result.Event
import app.common.result.Result
import app.data.VersionRepository
import app.main.CameraGranted
import app.main.MainAction
import app.main.UpgradeRequired
import com.telteto.cyclearound.domain.model.CheckVersion
import kotlinx.coroutines.launch

/**
 * Runs a version check and a camera-permission grant as coroutines, and posts the resulting
 * actions as Event values to one LiveData. A later write replaces the earlier one for observers.
 */
class MainViewModel(private val clientRepository: VersionRepository) : ViewModel() {

    val state = MutableLiveData<Event<MainAction>>()
    /**
     * This is a read-only view of state for observers, although state itself stays public and
     * writable.
     */
    val action: LiveData<Event<MainAction>> = state

    fun checkAppVersion() {
        viewModelScope.launch {
            when (val result = clientRepository.checkVersion()) {
                is Result.Success -> {
                    // Other version actions and any Result.Error leave state untouched, so
                    // observers receive nothing.
                    if (result.value.action == CheckVersion.UPGRADE_REQUIRED)
                        state.value = Event(UpgradeRequired)
                }
                is Result.Error -> {}
            }
        }
    }

    fun onCameraPermissionGranted() {
        viewModelScope.launch {
            state.value = Event(CameraGranted)
        }
    }
}
