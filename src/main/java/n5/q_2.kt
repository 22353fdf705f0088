package n5

import liou.rayyuan.ebooksearchtaiwan.booksearch.Book

/**
 * Helpers for a store's section of the results.
 */
object q_2 {
    /**
     * Copies of the books with none highlighted; the highlight belongs to the best-result section.
     */
    fun x0(books: List<Book>): List<Book> = books.map { it.copy(isHighlighted = false) }

    /**
     * The books whose title contains the keywords, ignoring case.
     */
    fun O0(books: List<Book>, keywords: String): List<Book> =
        books.filter { it.title.contains(keywords, ignoreCase = true) }
}
