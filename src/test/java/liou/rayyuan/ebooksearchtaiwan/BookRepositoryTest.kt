/*
 * Checks BookRepository, as wired by Koin under Robolectric, for the saved store order and the
 * search snapshot. Each test gets the repository from the global Koin context that the application
 * started. stopKoin in tearDown clears that context, so the next test's application start
 * succeeds.
 */
package liou.rayyuan.ebooksearchtaiwan

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import book.repository.BookRepository
import book.repository.KEY_BOOK_STORE_SORT
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import liou.rayyuan.ebooksearchtaiwan.booksearch.BookStore.BOOK_COMPANY
import liou.rayyuan.ebooksearchtaiwan.booksearch.BookStore.BOOK_WALKER
import liou.rayyuan.ebooksearchtaiwan.booksearch.BookStore.HYREAD
import liou.rayyuan.ebooksearchtaiwan.booksearch.BookStore.KINDLE
import liou.rayyuan.ebooksearchtaiwan.booksearch.BookStore.KOBO
import liou.rayyuan.ebooksearchtaiwan.booksearch.BookStore.PLAY_STORE
import liou.rayyuan.ebooksearchtaiwan.booksearch.BookStore.PUBU
import liou.rayyuan.ebooksearchtaiwan.booksearch.BookStore.READMOO
import liou.rayyuan.ebooksearchtaiwan.booksearch.BookStore.TAAZE
import liou.rayyuan.ebooksearchtaiwan.booksearch.BookStore.UNKNOWN
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookRepositoryTest {
    /**
     * A getter, so each use asks Koin again; with the factory binding this gives a new repository
     * each time, sharing the single DataStore.
     */
    private val repository get() = GlobalContext.get().get<BookRepository>()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun storeOrderIsTheDefaultThenTheSavedOneWithUnknownNamesAsUnknown() = runBlocking {
        // With nothing saved, the order is the nine searchable stores in enum order, without
        // BEST_RESULT and UNKNOWN.
        assertEquals(
            listOf(READMOO, KINDLE, KOBO, BOOK_WALKER, BOOK_COMPANY, TAAZE, PLAY_STORE, PUBU, HYREAD),
            repository.observeDefaultSort().first(),
        )
        repository.saveDefaultResultSort(listOf(PUBU, KOBO))
        assertEquals(listOf(PUBU, KOBO), repository.observeDefaultSort().first())

        // Writes the raw preference directly, bypassing the repository, as a comma-separated list
        // of store names; a name the app does not recognise is read back as UNKNOWN.
        GlobalContext.get().get<DataStore<Preferences>>().edit { it[stringPreferencesKey(KEY_BOOK_STORE_SORT)] = "kobo,closedStore" }
        assertEquals(listOf(KOBO, UNKNOWN), repository.observeDefaultSort().first())
    }

    @Test
    fun snapshotGivesAnEarlierSearchAndFailsForOneNeverSearched() = runBlocking {
        // Read only for the side effect of initialising SearchScreen.stub before any request is
        // made.
        SearchScreen.stub
        val searched = repository.getBooksWithStores(listOf(KOBO, BOOK_WALKER), "little prince").getOrThrow()
        // The book in the asked store's result carries that store, as set by mapBook.
        assertEquals(KOBO, searched.kobo!!.books.single().store)
        // The snapshot of a keyword searched earlier equals the fresh result. A keyword never
        // searched gives a failed Result instead of throwing.
        assertEquals(searched, repository.getSearchSnapshot("little prince").getOrThrow())
        assertTrue(repository.getSearchSnapshot("never searched").isFailure)
    }
}
