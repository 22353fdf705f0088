/*
 * Runs a search for the screen and reports back through a one-way action channel. search records
 * the keyword in SearchHistory, reads the current store order once from BookRepository, and asks
 * those stores for the keyword. A success goes to PrepareSearchResultCoroutine, and a failure
 * becomes a ShowSearchFailed action. dispatch is the only way into the channel and searchActions
 * the only way out, so the screen's collector sees every action in the order it was sent.
 */
package booksearch.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.ProgressSync
import app.di.ClipboardPreferences
import app.settings.ThemeSettings
import book.repository.BookRepository
import book.repository.UserPreferences
import cache.BookCache
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import liou.rayyuan.ebooksearchtaiwan.booksearch.BookStore
import liou.rayyuan.ebooksearchtaiwan.booksearch.SearchAction
import liou.rayyuan.ebooksearchtaiwan.utils.ClipboardHelper
import liou.rayyuan.ebooksearchtaiwan.utils.ContextHelper
import liou.rayyuan.ebooksearchtaiwan.utils.NetworkHelper
import liou.rayyuan.ebooksearchtaiwan.utils.TextHelper
import searchhistory.SearchHistory
import service.ServiceClient

class SearchViewModel(
  private val bookRepository: BookRepository,
  private val searchHistory: SearchHistory,
  val appPreferences: ThemeSettings,
  private val userPreferences: UserPreferences,
  private val clipboardPreferences: ClipboardPreferences,
  private val bookCache: BookCache,
  private val serviceClient: ServiceClient,
  private val contextHelper: ContextHelper,
  private val networkHelper: NetworkHelper,
  private val clipboardHelper: ClipboardHelper,
  private val textHelper: TextHelper,
  private val progressSync: ProgressSync,
) : ViewModel() {
  /**
   * Holds the last keyword passed to search. It is set before the coroutine starts, so it is
   * already current while the request is in flight.
   */
  var keywords: String = ""
  var resultPage: Int = 0
  var job: Job? = null

  /**
   * UNLIMITED capacity means trySend in dispatch never fails for lack of space. Actions sent while
   * no screen is collecting are buffered instead of dropped.
   */
  private val actions = Channel<SearchAction>(Channel.UNLIMITED)

  /**
   * What the screen is to do; each action reaches one collector once.
   */
  val searchActions: Flow<SearchAction> = actions.receiveAsFlow()

  fun storesFlow(): Flow<List<BookStore>> = bookRepository.observeDefaultSort()

  fun dispatch(action: SearchAction) {
    actions.trySend(action)
  }

  /**
   * Saves the keyword to the search records, then asks the stores in the saved order.
   */
  fun search(keyword: String) {
    keywords = keyword
    job = viewModelScope.launch {
      searchHistory.saveKeyword(keyword)
      // first() takes only the store order saved at this moment, so changing the order later does
      // not affect a search already running. If the repository returns a failure, only its message
      // reaches the screen.
      bookRepository.getBooksWithStores(storesFlow().first(), keyword)
        .onSuccess { PrepareSearchResultCoroutine(this@SearchViewModel, it).run() }
        .onFailure { dispatch(SearchAction.ShowSearchFailed(it.message)) }
    }
  }
}
