/*
 * Koin definition that wraps the HttpClient resolved from the scope in BookSearchServiceImpl, so
 * every service built shares the single client.
 */
package app.di2

import app.api.BookSearchServiceImpl
import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BookSearchServiceFactory : (Scope, ParametersHolder) -> BookSearchServiceImpl {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): BookSearchServiceImpl = BookSearchServiceImpl(scope.get(HttpClient::class))
}
