/*
 * Implements SearchRecordDao with raw SQL on a RoomDatabase. Reads go through query, which binds
 * arguments with SimpleSQLiteQuery, and toSearchRecord turns each row into a SearchRecord by
 * column name. Every write goes through write, which runs one statement inside a transaction.
 * getSearchRecordsFlow runs its query again whenever Room reports a change to search_records,
 * which is what those write transactions trigger.
 */
package dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import liou.rayyuan.ebooksearchtaiwan.booksearch.SearchRecord

/**
 * Written by hand, as no annotation processor runs. Each write runs in a transaction, whose end
 * tells Room's invalidation tracker that search_records changed.
 */
class SearchRecordDao_Impl(
    private val database: RoomDatabase,
) : SearchRecordDao {
    override fun getSearchRecordsFlow(): Flow<List<SearchRecord>> =
        CoroutinesRoom.createFlow(database, false, arrayOf("search_records"), Callable {
            query("SELECT * FROM `search_records` ORDER BY `time_stamp` DESC").use { cursor ->
                buildList { while (cursor.moveToNext()) add(cursor.toSearchRecord()) }
            }
        })

    override suspend fun getSearchRecord(resultText: String): SearchRecord? =
        CoroutinesRoom.execute(database, false, Callable {
            query("SELECT * FROM `search_records` WHERE `result_text` = ?", resultText).use { cursor ->
                if (cursor.moveToFirst()) cursor.toSearchRecord() else null
            }
        })

    override suspend fun insert(searchRecord: SearchRecord) =
        write(
            "INSERT INTO `search_records` (`result_text`, `counts`, `time_stamp`) VALUES (?, ?, ?)",
            searchRecord.resultText, searchRecord.counts, searchRecord.timeStamp,
        )

    override suspend fun updateCounts(id: Long, counts: Int, timeStamp: String?) =
        write("UPDATE `search_records` SET `counts` = ?, `time_stamp` = ? WHERE `id` = ?", counts, timeStamp, id)

    override suspend fun delete(searchRecord: SearchRecord) =
        write("DELETE FROM `search_records` WHERE `id` = ?", searchRecord.id)

    private fun query(sql: String, vararg args: Any?): Cursor = database.query(SimpleSQLiteQuery(sql, args))

    private suspend fun write(sql: String, vararg args: Any?) {
        CoroutinesRoom.execute(database, true, Callable {
            // execSQL binds each value in args to the statement's ? placeholders, in order.
            database.runInTransaction(Runnable { database.openHelper.writableDatabase.execSQL(sql, args) })
        })
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, instead of
     * returning index -1.
     */
    private fun Cursor.toSearchRecord() =
        SearchRecord(
            resultText = getString(getColumnIndexOrThrow("result_text")),
            counts = getInt(getColumnIndexOrThrow("counts")),
            timeStamp = getString(getColumnIndexOrThrow("time_stamp")),
            id = getLong(getColumnIndexOrThrow("id")),
        )
}
