/*
 * Callback for a book tapped in the results list.
 */
package booksearch.ui

import liou.rayyuan.ebooksearchtaiwan.booksearch.Book

interface BookClickListener {
  fun onBookClick(book: Book)
}
