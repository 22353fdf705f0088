package book.repository

import book.search.BookSearchResult
import book.store.BookStore
import kotlinx.coroutines.flow.Flow

interface BookRepository{

    /**
     * Store order used for search results, as a stream that updates when saved.
     */
    fun observeDefaultSort(): Flow<List<BookStore>>

    suspend fun saveDefaultResultSort(list: List<BookStore>)

    suspend fun getSearchSnapshot(query: String): Result<BookSearchResult>

    suspend fun getBooksWithStores(list: List<BookStore>,
                                   query: String): Result<BookSearchResult>
}
