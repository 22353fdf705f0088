/*
 * Adds a default User-Agent header to each request, built from the SDK level, the device model and
 * a fixed app version.
 */
package app.di2

import android.os.Build
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders

object UserAgentConfigurer : (DefaultRequest.DefaultRequestBuilder) -> Unit {
    override fun invoke(builder: DefaultRequest.DefaultRequestBuilder) {
        // For example, SDK 34 on model X gives Android/34 Device/X AppVersion/2.1.1.
        builder.header(
            HttpHeaders.UserAgent,
            "Android/${Build.VERSION.SDK_INT} " +
                "Device/${Build.MODEL} " +
                "AppVersion/2.1.1",
        )
    }
}
