/*
 * Caps the CIO engine at 30 open connections overall, then applies the per-endpoint limits from
 * EndpointConfigurer.
 */
package app.di2

import io.ktor.client.engine.cio.CIOEngineConfig
import io.ktor.client.engine.cio.endpoint

object CioEngineConfigurer : (CIOEngineConfig) -> Unit {
    override fun invoke(config: CIOEngineConfig) {
        config.maxConnectionsCount = 30

        config.endpoint(EndpointConfigurer)
    }
}
