/*
 * Koin definition that gives RankWindowSeenHandler the scope's UserPreferences; Koin throws if no
 * UserPreferences is registered.
 */
package app.di2

import book.repository.UserPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RankWindowSeenHandlerFactory : (Scope, ParametersHolder) -> RankWindowSeenHandler {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): RankWindowSeenHandler = RankWindowSeenHandler(scope.get(UserPreferences::class))
}
