/*
 * Keeps the login session (token, username, email and user id) in a Preferences DataStore called
 * "settings". saveLogin writes all four keys in one edit. The getters each read one snapshot
 * through first(). tokenFlow emits the token again every time the store changes. clear wipes the
 * store.
 */
package com.example.myapplication.api

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.Flow

/**
 * Declared at top level so that every TokenManager uses the same single DataStore instance for
 * this file name.
 */
private val Context.dataStore by preferencesDataStore(name = "settings")

class TokenManager(private val context: Context) {

    companion object {
        private val KEY_TOKEN = stringPreferencesKey("auth_token")
        private val KEY_USERNAME = stringPreferencesKey("user_name")
        private val KEY_EMAIL = stringPreferencesKey("user_email")
        private val KEY_USER_ID = stringPreferencesKey("user_id")
    }

    /** Emits the stored auth token, or null when none is saved. */
    fun tokenFlow(): Flow<String?> = context.dataStore.data.map { prefs ->
        prefs[KEY_TOKEN]
    }

    // Suspends until the current snapshot arrives, then returns null if no login was saved or
    // after clear.
    suspend fun getToken(): String? =
        context.dataStore.data.first()[KEY_TOKEN]

    suspend fun getUsername(): String? =
        context.dataStore.data.first()[KEY_USERNAME]

    suspend fun getEmail(): String? =
        context.dataStore.data.first()[KEY_EMAIL]


    suspend fun saveLogin(token: String, user: UserInfo) {
        context.dataStore.edit { prefs ->
            prefs[KEY_TOKEN] = token
            prefs[KEY_USERNAME] = user.username
            prefs[KEY_EMAIL] = user.email
            // The id is saved as a string because every key here is string-typed.
            prefs[KEY_USER_ID] = user.id.toString()
        }
    }


    // Removes every key in the "settings" store, not just these four.
    suspend fun clear() {
        context.dataStore.edit { it.clear() }
    }
}
