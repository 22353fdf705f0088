/*
 * Koin module with one shared HttpClient and a fresh BookSearchService on every request.
 */
package app.di2

import com.elvezo.commonmain.data.api.BookSearchService
import org.koin.dsl.module

val appModule =
    module {
        single(definition = HttpClientFactory)
        factory<BookSearchService>(definition = BookSearchServiceFactory)
    }
