/*
 * Koin definition for RankWindowViewModel, built on the scope's UserPreferences, the same
 * dependency RankWindowSeenHandlerFactory resolves.
 */
package app.di2

import book.repository.UserPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RankWindowViewModelFactory : (Scope, ParametersHolder) -> RankWindowViewModel {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): RankWindowViewModel = RankWindowViewModel(scope.get(UserPreferences::class))
}
