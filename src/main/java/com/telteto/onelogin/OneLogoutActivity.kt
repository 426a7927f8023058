/*
 * Completes logout: takes the AuthStateHolder from OneLoginSdk's component, then in a lifecycle
 * coroutine awaits onLogoutResponse before closing itself.
 */
package com.telteto.onelogin

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import contract.AuthStateHolder
import kotlinx.coroutines.launch
import sdk.OneLoginSdk

class OneLogoutActivity : AppCompatActivity() {
    lateinit var dataRepository: AuthStateHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OneLoginSdk.appComponent?.let { appComponent ->
            dataRepository = appComponent.repositoryProvider.get()
        }
        lifecycleScope.launch {
            dataRepository.onLogoutResponse()
            // Reached only after onLogoutResponse returns; destroying the activity first cancels
            // the coroutine.
            finish()
        }
    }
}
