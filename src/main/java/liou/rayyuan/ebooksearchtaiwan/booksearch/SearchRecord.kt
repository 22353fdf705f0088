package liou.rayyuan.ebooksearchtaiwan.booksearch

/**
 * A row of search_records: a searched keyword, how often it was searched, and when last.
 */
data class SearchRecord(
    val resultText: String,
    val counts: Int,
    val timeStamp: String?,
    val id: Long = 0,
)
