/*
 * Defines the contract for reading and saving the user's preferred store order, and for fetching
 * book search results as a Result, either as a query snapshot or from chosen stores.
 */
package book.repository

import kotlinx.coroutines.flow.Flow
import liou.rayyuan.ebooksearchtaiwan.booksearch.BookSearchResult
import liou.rayyuan.ebooksearchtaiwan.booksearch.BookStore

interface BookRepository{

    fun observeDefaultSort(): Flow<List<BookStore>>

    suspend fun saveDefaultResultSort(list: List<BookStore>)

    suspend fun getSearchSnapshot(query: String): Result<BookSearchResult>

    suspend fun getBooksWithStores(list: List<BookStore>,
                                   query: String): Result<BookSearchResult>
}
