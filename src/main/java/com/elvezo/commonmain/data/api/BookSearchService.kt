/*
 * BookSearchServiceImpl implements this over HTTP. Both calls suspend and return the raw response,
 * which the caller maps into domain types.
 */
package com.elvezo.commonmain.data.api

import com.elvezo.commonmain.data.dto.BookSearchResponse

/**
 * The search API: a new search over the given stores, and the stored result of an earlier one.
 */
interface BookSearchService {
    suspend fun getSearchSnapshot(keyword: String): BookSearchResponse

    suspend fun postBooks(storeNames: List<String>, keyword: String): BookSearchResponse
}
