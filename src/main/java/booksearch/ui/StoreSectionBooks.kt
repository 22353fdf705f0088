package booksearch.ui

import liou.rayyuan.ebooksearchtaiwan.booksearch.Book

/**
 * Helpers for a store's section of the results.
 */
object StoreSectionBooks {
    /**
     * Copies of the books with none highlighted; the highlight belongs to the best-result section.
     */
    fun withoutHighlight(books: List<Book>): List<Book> = books.map { it.copy(isHighlighted = false) }

    /**
     * The books whose title contains the keywords, ignoring case.
     */
    fun matchingKeywords(books: List<Book>, keywords: String): List<Book> =
        books.filter { it.title.contains(keywords, ignoreCase = true) }
}
