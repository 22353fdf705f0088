/*
 * Function object that turns a target URL into a ShowTargetUrl action dispatched to the view
 * model.
 */
package booksearch.ui

import liou.rayyuan.ebooksearchtaiwan.booksearch.SearchAction

class TargetUrlHandler(
  private val viewModel: SearchViewModel,
) : (String) -> Unit {
  override fun invoke(targetUrl: String) {
    viewModel.dispatch(SearchAction.ShowTargetUrl(targetUrl))
  }
}
