package liou.rayyuan.ebooksearchtaiwan.booksearch

/**
 * One search's answer: a result for each store that was asked, null for the others.
 */
data class BookSearchResult(
    val keyword: String,
    val readmoo: StoreResult? = null,
    val kindle: StoreResult? = null,
    val kobo: StoreResult? = null,
    val bookWalker: StoreResult? = null,
    val bookCompany: StoreResult? = null,
    val taaze: StoreResult? = null,
    val playStore: StoreResult? = null,
    val pubu: StoreResult? = null,
    val hyread: StoreResult? = null,
)
