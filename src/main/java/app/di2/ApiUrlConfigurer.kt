package app.di2

import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.path

/**
 * Base URL for every request that sends a relative path.
 */
object ApiUrlConfigurer : (URLBuilder) -> Unit {
    override fun invoke(builder: URLBuilder) {
        builder.run {
            protocol = URLProtocol.HTTPS
            host = "api.example"
            // The trailing slash makes relative paths append after v1 instead of replacing it.
            path("v1/")
        }
    }
}
