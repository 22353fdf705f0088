package app.di2

import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.path
import io.ktor.http.takeFrom

/**
 * Base URL for every request that sends a relative path.
 */
object ApiUrlConfigurer : (URLBuilder) -> Unit {
    override fun invoke(builder: URLBuilder) {
        // The system property api.url (for example http://127.0.0.1:8080/v1/) points the app at
        // another server, such as the stand-in in stubs/.
        System.getProperty("api.url")?.let {
            builder.takeFrom(it)
            return
        }
        builder.run {
            protocol = URLProtocol.HTTPS
            host = "api.example"
            // The trailing slash makes relative paths append after v1 instead of replacing it.
            path("v1/")
        }
    }
}
