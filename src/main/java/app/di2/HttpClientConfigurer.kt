/*
 * Assembles the client from the other configurers: JSON negotiation, CIO engine limits, base URL
 * and User-Agent header.
 */
package app.di2

import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.cio.CIOEngineConfig
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import org.koin.core.scope.Scope

class HttpClientConfigurer(
    private val scope: Scope,
) : (HttpClientConfig<CIOEngineConfig>) -> Unit {
    override fun invoke(config: HttpClientConfig<CIOEngineConfig>) {
        config.install(ContentNegotiation.Plugin, JsonNegotiationConfigurer(scope))

        config.engine(CioEngineConfigurer)

        // This and the install below both configure DefaultRequest, and Ktor chains the blocks, so
        // the URL and the header both apply.
        config.defaultRequest(DefaultRequestUrlConfigurer)

        config.install(DefaultRequest.Plugin, UserAgentConfigurer)
    }
}
