/*
 * Orders book UI models by ascending book price, used to sort best-result picks cheapest first.
 */
package booksearch.ui

import java.util.Comparator
import liou.rayyuan.ebooksearchtaiwan.uimodel.BookUiModel

class BookUiModelComparator : Comparator<BookUiModel> {
  override fun compare(leftBookUiModel: BookUiModel, rightBookUiModel: BookUiModel): Int =
    compareValues(leftBookUiModel.book.price, rightBookUiModel.book.price)
}
