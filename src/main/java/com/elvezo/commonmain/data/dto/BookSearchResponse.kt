/*
 * Wire types of the search API, decoded with kotlinx.serialization. The request names stores by
 * their wire names, and the response keys each store's result by that same name. mapSearchResult
 * turns the response into domain types: StoreResultResponse maps to StoreResult and BookResponse
 * maps to Book, each tagged with its store.
 */
package com.elvezo.commonmain.data.dto

import kotlinx.serialization.Serializable
import liou.rayyuan.ebooksearchtaiwan.booksearch.Book
import liou.rayyuan.ebooksearchtaiwan.booksearch.BookSearchResult
import liou.rayyuan.ebooksearchtaiwan.booksearch.BookStore
import liou.rayyuan.ebooksearchtaiwan.booksearch.StoreResult

@Serializable
data class BookSearchRequest(val keyword: String, val stores: List<String>)

/**
 * The search API's answer: each asked store's result under the store's wire name.
 */
@Serializable
data class BookSearchResponse(
    val keyword: String,
    val results: Map<String, StoreResultResponse> = emptyMap(),
) {
    fun mapSearchResult(): BookSearchResult {
        // A store missing from results maps to null. For example, a response keyed by one store's
        // name fills that store's field and leaves the other eight null. BEST_RESULT and UNKNOWN
        // are never looked up.
        fun storeResult(store: BookStore) = results[store.storeName]?.mapStoreResult(store)
        return BookSearchResult(
            keyword = keyword,
            readmoo = storeResult(BookStore.READMOO),
            kindle = storeResult(BookStore.KINDLE),
            kobo = storeResult(BookStore.KOBO),
            bookWalker = storeResult(BookStore.BOOK_WALKER),
            bookCompany = storeResult(BookStore.BOOK_COMPANY),
            taaze = storeResult(BookStore.TAAZE),
            playStore = storeResult(BookStore.PLAY_STORE),
            pubu = storeResult(BookStore.PUBU),
            hyread = storeResult(BookStore.HYREAD),
        )
    }
}

@Serializable
data class StoreResultResponse(
    val isOnline: Boolean,
    val isSuccess: Boolean,
    val message: String = "",
    val books: List<BookResponse> = emptyList(),
) {
    /**
     * The store is passed down so that each Book records where it came from, because the wire
     * books carry no store.
     */
    fun mapStoreResult(store: BookStore) =
        StoreResult(isOnline, isSuccess, message, books.map { it.mapBook(store) })
}

@Serializable
data class BookResponse(
    val title: String,
    val description: String = "",
    val price: Double,
    val currency: String,
    val imageUrl: String = "",
    val link: String,
    val priceSort: Int = 0,
) {
    fun mapBook(store: BookStore) =
        Book(title, description, price, currency, imageUrl, link, priceSort, store)
}
