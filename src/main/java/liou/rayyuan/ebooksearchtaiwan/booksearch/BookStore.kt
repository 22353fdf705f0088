/*
 * Lists the stores with their wire names. storeName is the key used in requests, in responses and
 * in the saved store order.
 */
package liou.rayyuan.ebooksearchtaiwan.booksearch

/**
 * The stores that a search can ask, each under the name the search API uses for it.
 */
enum class BookStore(val storeName: String) {
    READMOO("readmoo"),
    KINDLE("kindle"),
    KOBO("kobo"),
    BOOK_WALKER("bookWalker"),
    BOOK_COMPANY("booksCompany"),
    TAAZE("taaze"),
    PLAY_STORE("playStore"),
    PUBU("pubu"),
    HYREAD("hyread"),
    BEST_RESULT("bestResult"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Looks up a constant by wire name; a name not in the map gives null.
         */
        val byStoreName: Map<String, BookStore> = values().associateBy { it.storeName }
    }
}
