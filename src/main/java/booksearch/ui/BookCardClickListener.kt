/*
 * Forwards a click on a book card to the adapter's current listener, passing the book this
 * instance was built with.
 */
package booksearch.ui

import android.view.View
import liou.rayyuan.ebooksearchtaiwan.booksearch.Book

class BookCardClickListener(
	private val adapter: BookResultAdapter,
	private val book: Book
) : View.OnClickListener {
	override fun onClick(v: View?) {
		adapter.listener?.onBookClick(book)
	}
}
