/*
 * Koin definition that builds a CIO-backed HttpClient and passes the scope on so JSON negotiation
 * can resolve Json from Koin.
 */
package app.di2

import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HttpClientFactory : (Scope, ParametersHolder) -> HttpClient {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): HttpClient = HttpClient(CIO, HttpClientConfigurer(scope))
}
