/*
 * Forwards a more-options click on a search record row to the holder's listener, if one is set,
 * with that record.
 */
package booksearch.ui

import android.view.View
import liou.rayyuan.ebooksearchtaiwan.booksearch.SearchRecord
import liou.rayyuan.ebooksearchtaiwan.booksearch.SearchRecordAdapter

class SearchRecordMoreClickListener(
  private val holder: SearchRecordAdapter.ViewHolder,
  private val searchRecord: SearchRecord
) : View.OnClickListener {
  override fun onClick(v: View?) {
    holder.listener?.onMoreClick(searchRecord)
  }
}
