/*
 * The header row of a store's section; headerInfo may be null.
 */
package liou.rayyuan.ebooksearchtaiwan.booksearch.list

import androidx.annotation.StringRes

data class BookHeader(
    @StringRes val titleRes: Int,
    val isEmpty: Boolean,
    val headerInfo: HeaderInfo?,
) : ListItem
