/*
 * Koin definition for ProgressSync, built on the scope's Bookmark, which BookmarkFactory makes
 * from a ReadingSyncUseCase.
 */
package app.di2

import app.data.Bookmark
import app.data.ProgressSync
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProgressSyncFactory : (Scope, ParametersHolder) -> ProgressSync {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): ProgressSync = ProgressSync(scope.get(Bookmark::class))
}
