/*
 * Invoking it records in UserPreferences that the user has seen the rank window.
 */
package app.di2

import app.di.ClipboardPreferences
import book.repository.UserPreferences

class RankWindowSeenHandler(
    private val preferences: UserPreferences,
) : ClipboardPreferences {
    override suspend operator fun invoke() = preferences.setUserHasSeenRankWindow()
}
