/*
 * Access to the search_records table, implemented by SearchRecordDao_Impl: a flow of all rows, a
 * lookup by keyword, and suspend writes.
 */
package dao

import kotlinx.coroutines.flow.Flow
import liou.rayyuan.ebooksearchtaiwan.booksearch.SearchRecord

interface SearchRecordDao {
    /**
     * Every record, newest first; emits again whenever search_records changes.
     */
    fun getSearchRecordsFlow(): Flow<List<SearchRecord>>

    /**
     * Returns null when no row has exactly this result_text.
     */
    suspend fun getSearchRecord(resultText: String): SearchRecord?

    suspend fun insert(searchRecord: SearchRecord)

    suspend fun updateCounts(id: Long, counts: Int, timeStamp: String?)

    suspend fun delete(searchRecord: SearchRecord)
}
