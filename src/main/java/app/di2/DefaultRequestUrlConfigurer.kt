/*
 * Sets each request's base URL through ApiUrlConfigurer, so relative paths resolve against it.
 */
package app.di2

import io.ktor.client.plugins.DefaultRequest

object DefaultRequestUrlConfigurer : (DefaultRequest.DefaultRequestBuilder) -> Unit {
    override fun invoke(builder: DefaultRequest.DefaultRequestBuilder) {
        builder.url(ApiUrlConfigurer)
    }
}
