/*
 * One store's outcome: whether it was reachable, whether it succeeded, its message and the books
 * found.
 */
package liou.rayyuan.ebooksearchtaiwan.booksearch

data class StoreResult(
    val isOnline: Boolean,
    val isSuccess: Boolean,
    val message: String,
    val books: List<Book>,
)
