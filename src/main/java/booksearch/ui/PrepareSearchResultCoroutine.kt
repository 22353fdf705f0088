/*
 * Turns one BookSearchResult into the flat row list for BookResultAdapter on a background
 * dispatcher, then dispatches it to the view model as a ShowResults action. Store order comes from
 * the first value of the view model's stores flow, and each store's non-null result is kept in
 * that order. The list starts with a best-result section made of each store's first book,
 * highlighted and sorted by price, followed by one header and book section per store. resultPage
 * is sent with the action and reset to 0 afterwards.
 */
package booksearch.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import liou.rayyuan.ebooksearchtaiwan.booksearch.BookSearchResult
import liou.rayyuan.ebooksearchtaiwan.booksearch.BookStore
import liou.rayyuan.ebooksearchtaiwan.booksearch.BookStore.*
import liou.rayyuan.ebooksearchtaiwan.booksearch.SearchAction
import liou.rayyuan.ebooksearchtaiwan.booksearch.StoreResult
import liou.rayyuan.ebooksearchtaiwan.booksearch.list.BookHeader
import liou.rayyuan.ebooksearchtaiwan.booksearch.list.HeaderInfo
import liou.rayyuan.ebooksearchtaiwan.booksearch.list.ListItem
import liou.rayyuan.ebooksearchtaiwan.uimodel.BookUiModel

class PrepareSearchResultCoroutine(
	private val viewModel: SearchViewModel,
	private val searchResults: BookSearchResult,
) {
	suspend fun run() {
		val items = withContext(Dispatchers.Default) {
			val newItems = mutableListOf<ListItem>()

			// Takes the current store order, suspending until the flow emits once.
			val sortedStores = viewModel.storesFlow().first()

			// search results will be preserved by requested sorted store
			val results = mutableMapOf<BookStore, StoreResult>()
			// mutableMapOf keeps insertion order, so results iterate in the user's store order;
			// stores with a null result and the BEST_RESULT and UNKNOWN entries add nothing.
			sortedStores.forEach {
				when(it) {
					HYREAD -> searchResults.hyread?.run { results[HYREAD] = this }
					PUBU -> searchResults.pubu?.run { results[PUBU] = this }
					PLAY_STORE -> searchResults.playStore?.run { results[PLAY_STORE] = this }
					BOOK_WALKER -> searchResults.bookWalker?.run { results[BOOK_WALKER] = this }
					TAAZE -> searchResults.taaze?.run { results[TAAZE] = this }
					KOBO -> searchResults.kobo?.run { results[KOBO] = this }
					READMOO -> searchResults.readmoo?.run { results[READMOO] = this }
					KINDLE -> searchResults.kindle?.run { results[KINDLE] = this }
					BOOK_COMPANY -> searchResults.bookCompany?.run { results[BOOK_COMPANY] = this }
					BEST_RESULT -> Unit
					UNKNOWN -> Unit
				}
			}

			// best result: the first book of every store, highlighted and sorted by price
			val bestResultBooks = results.mapNotNull { result ->
				if (sortedStores.contains(result.key)) {
					// Marks the store's first Book object in place; a store with no books
					// contributes no pick.
					result.value.books.firstOrNull()?.apply {
						isHighlighted = true
					}
				} else {
					null
				}
			}
				.map {
					BookUiModel(it)
				}
				.toMutableList()
				.apply { sortWith(BookUiModelComparator()) }
			// A null headerInfo makes the adapter show only the nothing-found text when this
			// section is empty.
			val bestResultListItems = mutableListOf<ListItem>().also { list ->
				list.add(
					BookHeader(
						titleRes = titleResOf(BookStore.BEST_RESULT),
						isEmpty = bestResultBooks.isEmpty(),
						headerInfo = null,
					),
				)

				list.addAll(bestResultBooks)
			}
			newItems.addAll(bestResultListItems)

			sortedStores.forEach { store ->
				results[store]?.let { storeResult ->
					val keywords = viewModel.keywords
					val books = StoreSectionBooks.matchingKeywords(StoreSectionBooks.withoutHighlight(storeResult.books), keywords)
					// Sorting by price is on unless the user turned this preference off.
					val shouldSortByPrice = viewModel.appPreferences
						.sharedPreferences
						.getBoolean("app_option_preference_sort_by_book_price", true)
					// Ascending by price, e.g. 120, 250, 300.
					val sortedBooks = if (shouldSortByPrice) {
						books.sortedWith { o1, o2 ->
							compareValues(o1.price, o2.price)
						}
					} else {
						// Otherwise descending by priceSort, so the highest priceSort comes first.
						books.sortedWith { o1, o2 ->
							compareValues(o2.priceSort, o1.priceSort)
						}
					}

					val resultListItems = mutableListOf<ListItem>().also { list ->
						list.add(
							BookHeader(
								titleRes = titleResOf(store),
								isEmpty = sortedBooks.isEmpty(),
								headerInfo = HeaderInfo(
									storeResult.isOnline,
									storeResult.isSuccess,
									storeResult.message,
								),
							),
						)

						list.addAll(
							sortedBooks.map { book ->
								BookUiModel(book)
							},
						)
					}

					newItems.addAll(resultListItems)
				}
			}

			// Returns a read-only copy of the built list.
			newItems.toList()
		}

		// Runs back on the caller's context once the list is ready, sending the page value read
		// before the reset below.
		viewModel.dispatch(
			SearchAction.ShowResults(
				searchResults.keyword,
				viewModel.resultPage,
				items,
			),
		)

		// Reset only after dispatch so the action carries the page that was set before this run.
		viewModel.resultPage = 0
	}
}
