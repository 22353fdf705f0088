/*
 * Koin definition for Bookmark, wired to whatever ReadingSyncUseCase the scope resolves; Koin
 * throws if none is registered.
 */
package app.di2

import app.data.Bookmark
import app.data.ReadingSyncUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BookmarkFactory : (Scope, ParametersHolder) -> Bookmark {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): Bookmark = Bookmark(scope.get(ReadingSyncUseCase::class))
}
