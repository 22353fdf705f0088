/*
 * Exposes the search records to the screen and deletes one on request.
 */
package history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import liou.rayyuan.ebooksearchtaiwan.booksearch.SearchRecord
import liou.rayyuan.ebooksearchtaiwan.utils.ContextHelper
import searchhistory.SearchHistory

class HistoryViewModel(
    private val searchHistory: SearchHistory,
    private val contextHelper: ContextHelper,
) : ViewModel() {
    /**
     * Each collector of this flow runs its own query and keeps getting updates while it collects.
     */
    val searchRecords: Flow<List<SearchRecord>> = searchHistory.getSearchRecords()

    fun deleteRecord(searchRecord: SearchRecord) {
        // viewModelScope lets the delete finish after the requesting screen goes away, until the
        // ViewModel is cleared.
        viewModelScope.launch { searchHistory.deleteRecord(searchRecord) }
    }
}
