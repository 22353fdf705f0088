/*
 * End-to-end search tests. Each opens the screen through SearchScreen, searches against the stub
 * server, and compares the result rows, toast or started intent with what the stub's catalog
 * should produce. Titles, prices and per-store messages all come from that catalog, so editing it
 * changes these expected lists. One test points api.url at a closed port to force a failure. It
 * restores the stub URL in finally because the property is shared by every later test in the JVM.
 */
package liou.rayyuan.ebooksearchtaiwan

import android.content.Intent
import android.net.Uri
import app.settings.ThemeSettings
import book.repository.BookRepository
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import liou.rayyuan.ebooksearchtaiwan.booksearch.BookStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun searchShowsBestResultThenEachStoreInSavedOrderWithItsMessages() {
        val screen = SearchScreen.open()
        screen.searchAndWait("python")
        // Best result holds one book per store, cheapest first: 390, 450, 560, 880, 1180. Store
        // sections follow the saved order, price ascending within each. An offline store shows its
        // status text, a failing one shows its failure plus the store's message, and an empty one
        // shows Nothing found.
        assertEquals(
            listOf(
                "# Best result",
                "[Kobo] Python for Data Analysis | \$390 TWD",
                "[Readmoo] Python Crash Course | \$450 TWD",
                "[Pubu] Python 自學聖經 | \$560 TWD",
                "[Books.com.tw] Head First Python | \$880 TWD",
                "[Kindle] Fluent Python | \$1180 TWD",
                "# Readmoo",
                "Python Crash Course | \$450 TWD",
                "Learning Python | \$620 TWD",
                "# Kindle",
                "Fluent Python | \$1180 TWD",
                "# Kobo",
                "Python for Data Analysis | \$390 TWD",
                "# BookWalker | This store is offline",
                "# Books.com.tw",
                "Head First Python | \$880 TWD",
                "# TAAZE | This store's search failed / Store search timed out",
                "# Google Play Books | Nothing found",
                "# Pubu",
                "Python 自學聖經 | \$560 TWD",
                "# HyRead | Nothing found",
            ),
            screen.resultRows(),
        )
    }

    @Test
    fun sectionsFollowANewlySavedOrderAndPriceSortWhenPriceOptionIsOff() {
        val screen = SearchScreen.open()
        val koin = GlobalContext.get()
        // Saving only Kobo and Readmoo leaves just those two sections, in that order.
        runBlocking { koin.get<BookRepository>().saveDefaultResultSort(listOf(BookStore.KOBO, BookStore.READMOO)) }
        // With this preference off, the Readmoo section lists 620 before 450, yet the best-result
        // rows above still ascend by price.
        koin.get<ThemeSettings>().sharedPreferences.edit()
            .putBoolean("app_option_preference_sort_by_book_price", false).commit()
        screen.searchAndWait("python")
        assertEquals(
            listOf(
                "# Best result",
                "[Kobo] Python for Data Analysis | \$390 TWD",
                "[Readmoo] Python Crash Course | \$450 TWD",
                "# Kobo",
                "Python for Data Analysis | \$390 TWD",
                "# Readmoo",
                "Learning Python | \$620 TWD",
                "Python Crash Course | \$450 TWD",
            ),
            screen.resultRows(),
        )
    }

    @Test
    fun keywordThatNothingMatchesShowsNothingFoundForBestResult() {
        val screen = SearchScreen.open()
        // No title contains the phrase, so no store returns a book and the best-result header
        // carries the Nothing found message.
        screen.searchAndWait("no such book")
        assertEquals("# Best result | Nothing found", screen.resultRows().first())
    }

    @Test
    fun failedRequestIsShownToTheUser() {
        val screen = SearchScreen.open()
        // Binding port 0 and closing the socket at once yields a local port with nothing
        // listening, so the request cannot connect.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty("api.url", "http://127.0.0.1:$closedPort/v1/")
        try {
            screen.search("python")
            screen.waitUntil { ShadowToast.getTextOfLatestToast() != null }
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Search failed"))
            // A failed request leaves the result list empty rather than showing stale or partial
            // rows.
            assertTrue(screen.resultRows().isEmpty())
        } finally {
            // Restoring the URL lets later tests in the same JVM reach the stub again.
            System.setProperty("api.url", SearchScreen.stub.baseUrl)
        }
    }

    @Test
    fun clickOnBookCardOpensItsLink() {
        val screen = SearchScreen.open()
        screen.searchAndWait("little prince")
        // Index 0 of the laid-out list is the top row that resultRows drops, so index 2 is
        // resultRows()[1], the book expected to link to the Kobo URL below.
        screen.laidOut(screen.results)[2].findViewById<android.view.View>(R.id.book_card_item_body).performClick()
        val activity = shadowOf(screen.activity)
        // The activity start may be queued behind other work, so the test waits for it before
        // reading the intent.
        screen.waitUntil { activity.peekNextStartedActivity() != null }
        val intent = activity.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://kobo.example/book/302"), intent.data)
    }
}
