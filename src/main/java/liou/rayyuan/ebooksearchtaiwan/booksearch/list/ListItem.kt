package liou.rayyuan.ebooksearchtaiwan.booksearch.list

/**
 * A row of the results list: a BookHeader or a BookUiModel.
 */
interface ListItem
