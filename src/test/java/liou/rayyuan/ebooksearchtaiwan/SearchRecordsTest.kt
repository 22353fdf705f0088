/*
 * Tests the search-record list under Robolectric. The first test drives the real screen through
 * SearchScreen against the stub server. It checks that a repeated keyword collapses into one row
 * with a count, that rows are ordered newest first, and that each row's delete and more buttons
 * work. The second test opens the Room database through BookDatabaseFactory and checks that schema
 * validation accepts the app's table and rejects one without the counts column. tearDown stops the
 * global Koin context after each test so no instance carries over.
 */
package liou.rayyuan.ebooksearchtaiwan

import android.database.sqlite.SQLiteDatabase
import app.di2.BookDatabaseFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import searchhistory.SearchHistory

@RunWith(RobolectricTestRunner::class)
class SearchRecordsTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun searchesAreListedNewestFirstAndCanBeDeletedOrSearchedAgain() {
        val screen = SearchScreen.open()
        screen.searchAndWait("python")
        screen.searchAndWait("kotlin")
        screen.searchAndWait("python")
        // Searching python a second time moves it ahead of kotlin instead of adding a third row.
        screen.waitUntil { screen.recordRows() == listOf("python", "kotlin") }
        // Counts come straight from SearchHistory rather than the screen: python was searched
        // twice and kotlin once, so the list is [2, 1].
        val counts = runBlocking { GlobalContext.get().get<SearchHistory>().getSearchRecords().first() }.map { it.counts }
        assertEquals(listOf(2, 1), counts)

        // Row 0 is python, so deleting it must leave only kotlin.
        screen.laidOut(screen.records)[0].findViewById<android.view.View>(R.id.search_record_delete).performClick()
        screen.waitUntil { screen.recordRows() == listOf("kotlin") }

        // The wait passes only once a kotlin book appears among the results, which shows that
        // "more" on the kotlin row ran that keyword.
        screen.laidOut(screen.records)[0].findViewById<android.view.View>(R.id.search_record_more).performClick()
        screen.waitUntil { screen.resultRows().contains("[Kindle] Kotlin in Action | \$980 TWD") }
    }

    @OptIn(KoinInternalApi::class)
    @Test
    fun databaseValidatesTheSearchRecordsTable() {
        val context = RuntimeEnvironment.getApplication()
        fun openDatabase() =
            BookDatabaseFactory(GlobalContext.get().scopeRegistry.rootScope, parametersOf()).openHelper.writableDatabase

        // Without Room's identity table the schema is validated: the table the app creates passes.
        openDatabase().apply { execSQL("DROP TABLE room_master_table") }.close()
        // With the identity table dropped, this second open must pass validation against the
        // schema the app itself created.
        openDatabase().close()

        // Replace the file with a database whose search_records table has no counts column.
        context.deleteDatabase("ebooktw_database")
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("ebooktw_database"), null).use {
            it.execSQL("CREATE TABLE search_records (id INTEGER PRIMARY KEY, result_text TEXT)")
        }
        // Opening that file must fail validation with IllegalStateException.
        val error = assertThrows(IllegalStateException::class.java) { openDatabase() }
        val message = error.message!!
        assertTrue(message, message.contains("Expected:") && message.contains("Found:"))
        // The message puts the expected table before "Found:" and the actual one after it, so
        // counts must appear only in the first part.
        assertTrue(message, message.substringBefore("Found:").contains("counts"))
        assertTrue(message, !message.substringAfter("Found:").contains("counts"))
    }
}
