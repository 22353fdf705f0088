/*
 * The status shown in a store header: online, success and message.
 */
package liou.rayyuan.ebooksearchtaiwan.booksearch.list

data class HeaderInfo(
    val isOnline: Boolean,
    val isSuccess: Boolean,
    val message: String,
)
