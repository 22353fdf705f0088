/*
 * Wraps a context's default SharedPreferences, fetched once when ThemeSettings is built.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The app's default shared preferences, where its options are kept.
 */
class ThemeSettings(context: Context) {
    /**
     * PreferenceManager in android.preference is deprecated, hence the suppression.
     */
    @Suppress("DEPRECATION")
    val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
}
