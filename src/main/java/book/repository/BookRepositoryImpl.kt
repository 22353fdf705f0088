/*
 * Implements the repository, keeping the store order in DataStore preferences as a comma-separated
 * list of store names under one string key. observeDefaultSort reads that string back and falls
 * back to a fixed nine-store order, which it also saves, when the key is blank. Both search
 * methods call the remote service, map the response on the IO dispatcher, and wrap any thrown
 * exception in a Result.
 */
package book.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import book.local.BookLocalSource
import com.elvezo.commonmain.data.api.BookSearchService
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import liou.rayyuan.ebooksearchtaiwan.booksearch.BookSearchResult
import liou.rayyuan.ebooksearchtaiwan.booksearch.BookStore

/**
 * Reading and writing both build their key from this name, so changing it leaves previously saved
 * orders unread.
 */
const val KEY_BOOK_STORE_SORT = "key-book-store-sort"

internal class BookRepositoryImpl(
    private val searchService: BookSearchService,
    private val dataSource: BookLocalSource,
    private val userPreferences: DataStore<Preferences>
): BookRepository {

    override fun observeDefaultSort(): Flow<List<BookStore>> {
        val sortKey = stringPreferencesKey(KEY_BOOK_STORE_SORT)
        // Treating a read IOException as empty preferences sends the flow into the default-order
        // branch below instead of ending it.
        return userPreferences.data.catch { exception ->
            // dataStore.data 會丟出 IOException，如果讀取有問題
            if (exception is IOException) {
                emit(emptyPreferences())
            } else {
                throw exception // 其他錯誤就拋出
            }
        }.map { preferences ->
                // 從 preferences 中讀取以逗號分隔的書店排序，如果沒有就儲存並返回預設排序
            (preferences[sortKey] ?: "")
                .takeIf { it.isNotBlank() }?.split(",")
                ?.map { storeName -> BookStore.byStoreName[storeName] ?: BookStore.UNKNOWN } ?: run {
                    val stores = listOf(
                        BookStore.READMOO, BookStore.KINDLE, BookStore.KOBO, BookStore.BOOK_WALKER,
                        BookStore.BOOK_COMPANY, BookStore.TAAZE, BookStore.PLAY_STORE, BookStore.PUBU,
                        BookStore.HYREAD)
                    // Saving here means later emissions find the key set and take the split
                    // branch.
                    saveDefaultResultSort(stores)
                    stores
                }
        }
    }

    override suspend fun saveDefaultResultSort(list: List<BookStore>) {
        val sortKey = stringPreferencesKey(KEY_BOOK_STORE_SORT)
        userPreferences.edit { preferences ->
            preferences[sortKey] = list.joinToString(",") { it.storeName }
        }
    }

    override suspend fun getSearchSnapshot(query: String): Result<BookSearchResult> {
        return runCatching {
            val response = searchService.getSearchSnapshot(query)
            // Only the response mapping moves to the IO dispatcher; the service call runs in the
            // caller's context.
            withContext(Dispatchers.IO) {
                response.mapSearchResult()
            }
        }
    }

    override suspend fun getBooksWithStores(
        list: List<BookStore>,
        query: String
    ): Result<BookSearchResult> {
        val storeNames = list.map { it.storeName }
        return runCatching {
            val response = searchService.postBooks(storeNames, query)
            withContext(Dispatchers.IO) {
                response.mapSearchResult()
            }
        }
    }
}
