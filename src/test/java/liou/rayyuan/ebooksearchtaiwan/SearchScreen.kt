/*
 * Test helper wrapping a BookSearchActivity launched by Robolectric. search types into the keyword
 * field and clicks the button, and waitUntil pumps the main looper while background work finishes.
 * resultRows and recordRows turn the two RecyclerViews into plain strings for assertions. Both
 * read through laidOut, which forces a tall layout so every row is bound, not just the ones that
 * fit a screen. The companion's stub starts once per JVM and sets api.url, so open has to run
 * before any search.
 */
package liou.rayyuan.ebooksearchtaiwan

import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import booksearch.ui.BookResultAdapter
import liou.rayyuan.ebooksearchtaiwan.booksearch.BookSearchActivity
import liou.rayyuan.ebooksearchtaiwan.booksearch.SearchRecordAdapter
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.SearchApiStub

/**
 * Drives the search screen as a user would, and reads back what its lists show.
 */
class SearchScreen(val activity: BookSearchActivity) {
    val results: RecyclerView = activity.findViewById(R.id.search_results)
    val records: RecyclerView = activity.findViewById(R.id.search_records)

    fun search(keyword: String) {
        activity.findViewById<EditText>(R.id.search_keyword).setText(keyword)
        activity.findViewById<Button>(R.id.search_button).performClick()
    }

    /** Runs the main looper until [condition] holds; searches and the database answer on other threads. */
    fun waitUntil(condition: () -> Boolean) {
        // The deadline is 15 seconds; each pass idles the looper and sleeps 10 ms. A condition
        // that never holds makes check throw IllegalStateException.
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for the screen" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Searches and waits until the results show that keyword's answer (the rows differ from before). */
    fun searchAndWait(keyword: String) {
        // The rows are captured before searching so that the old list cannot end the wait. The new
        // keyword must render rows that differ from the current ones, or the wait times out.
        val before = resultRows()
        search(keyword)
        waitUntil { resultRows().let { it.isNotEmpty() && it != before } }
    }

    /** The result rows after the top row: "# title | message" for a header, "[shop] title | price" for a book. */
    fun resultRows(): List<String> =
        laidOut(results).drop(1).map { row ->
            when (val holder = results.getChildViewHolder(row)) {
                is BookResultAdapter.HeaderViewHolder ->
                    "# ${holder.subtitleView.text}" + holder.messageView.shown()
                is BookResultAdapter.BookViewHolder ->
                    (if (holder.shopName.visibility == View.VISIBLE) "[${holder.shopName.text}] " else "") +
                        "${holder.title.text} | ${holder.price.text}"
                else -> error("unknown row")
            }
        }

    /**
     * Record rows have no top row to skip, so every laid-out child is read as that row's text.
     */
    fun recordRows(): List<String> =
        laidOut(records).map { (records.getChildViewHolder(it) as SearchRecordAdapter.ViewHolder).text.text.toString() }

    /** Lays a list out tall enough for every row to be bound, and returns the rows in order. */
    fun laidOut(list: RecyclerView): List<View> {
        // Idling first applies pending adapter updates before measuring.
        shadowOf(Looper.getMainLooper()).idle()
        // The list gets an exact size of 1080 by 50,000 px. Rows beyond 50,000 px would not be
        // laid out and would be missing from the result.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(50_000, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 50_000)
        // Children are returned in layout order, with the top row first.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * A hidden view gives an empty string. A visible one is appended after " | " with line breaks
     * turned into " / ", so "A\nB" becomes " | A / B".
     */
    private fun TextView.shown() = if (visibility == View.VISIBLE) " | " + text.toString().replace("\n", " / ") else ""

    companion object {
        /** One stand-in for the whole run, its URL given to the app as api.url. */
        val stub: SearchApiStub by lazy { SearchApiStub().also { System.setProperty("api.url", it.baseUrl) } }

        fun open(): SearchScreen {
            // Reading the lazy stub starts its server and sets api.url before the activity is
            // built.
            stub
            return SearchScreen(Robolectric.buildActivity(BookSearchActivity::class.java).setup().get())
        }
    }
}
