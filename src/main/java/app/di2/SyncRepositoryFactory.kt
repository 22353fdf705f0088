/*
 * Koin definition that wraps the scope's SyncRemoteSource in a SyncRepository, which
 * ReadingSyncUseCaseFactory then resolves as its remote repository.
 */
package app.di2

import app.data.SyncRemoteSource
import app.data.SyncRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SyncRepositoryFactory : (Scope, ParametersHolder) -> SyncRepository {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): SyncRepository = SyncRepository(scope.get(SyncRemoteSource::class))
}
