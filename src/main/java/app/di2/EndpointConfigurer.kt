/*
 * Per-route CIO limits: request pipelining, 5000 ms keep-alive and connect timeout, and up to 5
 * connect attempts.
 */
package app.di2

import io.ktor.client.engine.cio.EndpointConfig

object EndpointConfigurer : (EndpointConfig) -> Unit {
    override fun invoke(config: EndpointConfig) {
        config.maxConnectionsPerRoute = 100
        config.pipelineMaxSize = 20
        config.keepAliveTime = 5000
        config.connectTimeout = 5000
        config.connectAttempts = 5
    }
}
