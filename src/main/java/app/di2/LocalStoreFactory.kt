/*
 * Koin definition that builds LocalStore with no arguments; the scope and parameters go unused.
 */
package app.di2

import app.data.LocalStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LocalStoreFactory : (Scope, ParametersHolder) -> LocalStore {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): LocalStore = LocalStore()
}
