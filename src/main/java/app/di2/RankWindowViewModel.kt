/*
 * A ViewModel holding UserPreferences; it declares no members of its own.
 */
package app.di2

import androidx.lifecycle.ViewModel
import book.repository.UserPreferences

class RankWindowViewModel(private val userPreferences: UserPreferences) : ViewModel()
