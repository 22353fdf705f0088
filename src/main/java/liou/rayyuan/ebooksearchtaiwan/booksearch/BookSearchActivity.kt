/*
 * Wires the search screen to two ViewModels. The Search button and a record's more button both
 * call SearchViewModel.search. Results, links to open and failures come back as SearchAction
 * values, which handleAction applies. The record list follows HistoryViewModel's flow, so saving a
 * keyword or deleting a record redraws it without further calls. A book click hands that book's
 * link to TargetUrlHandler.
 */
package liou.rayyuan.ebooksearchtaiwan.booksearch

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import booksearch.ui.BookClickListener
import booksearch.ui.BookResultAdapter
import booksearch.ui.SearchViewModel
import booksearch.ui.TargetUrlHandler
import history.HistoryViewModel
import kotlinx.coroutines.launch
import liou.rayyuan.ebooksearchtaiwan.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The search screen: a keyword field and its Search button, the search records, and the results
 * by store.
 */
class BookSearchActivity : ComponentActivity(), BookClickListener,
    SearchRecordAdapter.OnSearchRecordsClickListener {
    private val searchViewModel: SearchViewModel by viewModel()
    private val historyViewModel: HistoryViewModel by viewModel()
    private val bookResultAdapter = BookResultAdapter(this, this)
    private val searchRecordAdapter = SearchRecordAdapter(this)
    private lateinit var keywordField: EditText
    private lateinit var resultsList: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book_search)
        // Views can be looked up only after setContentView. The lateinit fields are first read by
        // click and action handlers, which run after this point.
        keywordField = findViewById(R.id.search_keyword)
        resultsList = findViewById(R.id.search_results)
        resultsList.layoutManager = LinearLayoutManager(this)
        resultsList.adapter = bookResultAdapter
        val recordsList: RecyclerView = findViewById(R.id.search_records)
        recordsList.layoutManager = LinearLayoutManager(this)
        recordsList.adapter = searchRecordAdapter
        findViewById<View>(R.id.search_button).setOnClickListener {
            searchViewModel.search(keywordField.text.toString())
        }
        // lifecycleScope cancels both collectors when the activity is destroyed. The ViewModels
        // outlive recreation, and the channel buffers actions sent while no collector is running.
        lifecycleScope.launch { searchViewModel.searchActions.collect(::handleAction) }
        lifecycleScope.launch { historyViewModel.searchRecords.collect(searchRecordAdapter::displayRecords) }
    }

    private fun handleAction(action: SearchAction) {
        when (action) {
            is SearchAction.ShowResults -> {
                bookResultAdapter.displayBooks(action.items)
                // The page comes with the action, and the list scrolls to that position after the
                // new items are set.
                resultsList.scrollToPosition(action.page)
            }
            is SearchAction.ShowTargetUrl ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action.targetUrl)))
            is SearchAction.ShowSearchFailed ->
                Toast.makeText(this, getString(R.string.error_search_failed, action.message), Toast.LENGTH_LONG).show()
        }
    }

    override fun onBookClick(book: Book) {
        TargetUrlHandler(searchViewModel)(book.link)
    }

    /**
     * position is not used; the record list refreshes from the database flow once the delete
     * completes.
     */
    override fun onDeleteClick(searchRecord: SearchRecord, position: Int) {
        historyViewModel.deleteRecord(searchRecord)
    }

    override fun onMoreClick(searchRecord: SearchRecord) {
        // The field is updated first, so the text shown matches the keyword being searched again.
        keywordField.setText(searchRecord.resultText)
        searchViewModel.search(searchRecord.resultText)
    }
}
