/*
 * Stores an optional user id in a Preferences DataStore named user_local_data_source. A non-null
 * id is written under the user_id key, and null removes that key.
 */
package com.telteto.cyclearound.repository

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.local.ClientNetworkHandler

/**
 * The top-level delegate gives one DataStore instance per process for this name, which DataStore
 * needs so that two instances do not open the same file.
 */
private val Context.dataStore by preferencesDataStore(
    name = "user_local_data_source"
)

class UserLocalDataSourceImpl(private val context: Context) : ClientNetworkHandler {

    override suspend fun setUserId(userId: String?) {
        context.dataStore.edit { preferences ->
            if (userId != null) {
                preferences[USER_ID_KEY] = userId
            } else {
                preferences.remove(USER_ID_KEY)
            }
        }
    }

    private companion object {
        val USER_ID_KEY = stringPreferencesKey("user_id")
    }
}
