/*
 * Registers the Json instance from Koin as the JSON converter; it is resolved while the client is
 * built, so Json must already be registered.
 */
package app.di2

import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import org.koin.core.scope.Scope

class JsonNegotiationConfigurer(
    private val scope: Scope,
) : (ContentNegotiation.Config) -> Unit {
    override fun invoke(config: ContentNegotiation.Config) {
        config.json(scope.get(Json::class))
    }
}
