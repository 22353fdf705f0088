/*
 * Wraps a Book as one row of the results list.
 */
package liou.rayyuan.ebooksearchtaiwan.uimodel

import liou.rayyuan.ebooksearchtaiwan.booksearch.Book
import liou.rayyuan.ebooksearchtaiwan.booksearch.list.ListItem

data class BookUiModel(val book: Book) : ListItem
