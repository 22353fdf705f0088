/*
 * Koin definition for ReadingSyncUseCase that pairs the remote SyncRepository with the LocalStore.
 */
package app.di2

import app.data.LocalStore
import app.data.ReadingSyncUseCase
import app.data.SyncRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReadingSyncUseCaseFactory : (Scope, ParametersHolder) -> ReadingSyncUseCase {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): ReadingSyncUseCase =
        ReadingSyncUseCase(
            remoteRepository = scope.get(SyncRepository::class),
            localStore = scope.get(LocalStore::class),
        )
}
