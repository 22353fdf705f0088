/*
 * One book from a store's result. isHighlighted is its only mutable field, and StoreSectionBooks
 * makes copies with it cleared.
 */
package liou.rayyuan.ebooksearchtaiwan.booksearch

data class Book(
    val title: String,
    val description: String,
    val price: Double,
    val currency: String,
    val imageUrl: String,
    val link: String,
    val priceSort: Int,
    val store: BookStore,
    var isHighlighted: Boolean = false,
)
