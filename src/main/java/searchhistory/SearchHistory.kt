/*
 * Keeps one row per keyword in search_records through SearchRecordDao, counting repeat searches.
 * Reads come from the DAO's flow. Writes go through saveKeyword and deleteRecord, and
 * saveKeyword's lookup and write share one transaction.
 */
package searchhistory

import androidx.room.withTransaction
import com.elvezo.commonmain.domain.service.DatabaseManager
import dao.SearchRecordDao
import kotlinx.coroutines.flow.Flow
import liou.rayyuan.ebooksearchtaiwan.booksearch.SearchRecord

/**
 * The user's search records, kept in search_records.
 */
class SearchHistory(
    private val searchRecordDao: SearchRecordDao,
    private val databaseManager: DatabaseManager,
) {
    fun getSearchRecords(): Flow<List<SearchRecord>> = searchRecordDao.getSearchRecordsFlow()

    /**
     * A new keyword gets counts 1; a repeated one gets counts + 1 and the new time stamp.
     */
    suspend fun saveKeyword(keyword: String) {
        // Taken before the transaction begins, so the stamp records when the call was made.
        val timeStamp = System.currentTimeMillis().toString()
        // The lookup and the write share one transaction, so two saves of the same keyword cannot
        // both find no row and insert twice. For example, a keyword stored with counts 3 is saved
        // back with counts 4.
        databaseManager.withTransaction {
            val record = searchRecordDao.getSearchRecord(keyword)
            if (record == null) {
                searchRecordDao.insert(SearchRecord(keyword, 1, timeStamp))
            } else {
                searchRecordDao.updateCounts(record.id, record.counts + 1, timeStamp)
            }
        }
    }

    suspend fun deleteRecord(searchRecord: SearchRecord) = searchRecordDao.delete(searchRecord)
}
