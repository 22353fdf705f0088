/*
 * A Robolectric test that starting the app starts Koin and that the search screen opens with its
 * views and adapters. Robolectric creates the manifest's Application, so
 * BookSearchApplication.onCreate has already run when the test begins. stopKoin afterwards clears
 * the global Koin context, so the next test's application can start Koin again.
 */
package liou.rayyuan.ebooksearchtaiwan

import android.widget.Button
import android.widget.EditText
import booksearch.ui.BookResultAdapter
import liou.rayyuan.ebooksearchtaiwan.booksearch.SearchRecordAdapter
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun applicationStartsKoinAndSearchScreenOpensWithItsViews() {
        assertTrue(RuntimeEnvironment.getApplication() is BookSearchApplication)
        assertNotNull(GlobalContext.getOrNull())
        val screen = SearchScreen.open()
        assertNotNull(screen.activity.findViewById<EditText>(R.id.search_keyword))
        assertNotNull(screen.activity.findViewById<Button>(R.id.search_button))
        assertTrue(screen.results.adapter is BookResultAdapter)
        assertTrue(screen.records.adapter is SearchRecordAdapter)
    }
}
