/*
 * Events sent from SearchViewModel to the screen: results to show, a link to open, or a failed
 * search whose message may be null.
 */
package liou.rayyuan.ebooksearchtaiwan.booksearch

import liou.rayyuan.ebooksearchtaiwan.booksearch.list.ListItem

sealed class SearchAction {
    data class ShowResults(val keyword: String, val page: Int, val items: List<ListItem>) : SearchAction()

    data class ShowTargetUrl(val targetUrl: String) : SearchAction()

    data class ShowSearchFailed(val message: String?) : SearchAction()
}
