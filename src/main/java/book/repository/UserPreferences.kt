/*
 * Records in a Preferences DataStore that the user has seen the rank window, as a boolean under
 * KEY_USER_HAS_SEEN_RANK_WINDOW.
 */
package book.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit

const val KEY_USER_HAS_SEEN_RANK_WINDOW = "key-user-has-seen-rank-window"

class UserPreferences(
    private val dataStore: DataStore<Preferences>,
) {
    /**
     * edit suspends until the change is written; calling this again leaves the value true.
     */
    suspend fun setUserHasSeenRankWindow() {
        dataStore.edit { preferences ->
            preferences[booleanPreferencesKey(KEY_USER_HAS_SEEN_RANK_WINDOW)] = true
        }
    }
}
