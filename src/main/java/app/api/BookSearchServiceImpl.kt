/*
 * Implements the search API with a Ktor HttpClient. getSearchSnapshot sends a GET to
 * searches/<keyword>, and postBooks posts a JSON BookSearchRequest to books. Both decode the body
 * into BookSearchResponse. Both set expectSuccess, so a failing status reaches the caller as an
 * exception instead of being decoded.
 */
package app.api

import com.elvezo.commonmain.data.api.BookSearchService
import com.elvezo.commonmain.data.dto.BookSearchRequest
import com.elvezo.commonmain.data.dto.BookSearchResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.appendPathSegments
import io.ktor.http.contentType

/**
 * Sends relative paths, so the client's base URL (ApiUrlConfigurer) comes first. A status other
 * than 2xx throws.
 */
class BookSearchServiceImpl(
    private val client: HttpClient,
) : BookSearchService {
    override suspend fun getSearchSnapshot(keyword: String): BookSearchResponse =
        client.get {
            // Each argument becomes its own path segment after the base URL's path, giving
            // searches followed by the keyword.
            url { appendPathSegments("searches", keyword) }
            expectSuccess = true
        }.body()

    override suspend fun postBooks(storeNames: List<String>, keyword: String): BookSearchResponse =
        client.post("books") {
            contentType(ContentType.Application.Json)
            setBody(BookSearchRequest(keyword, storeNames))
            expectSuccess = true
        }.body()
}
