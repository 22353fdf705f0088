/*
 * Forwards a delete click to the holder's listener with the record and the holder's adapter
 * position, read at click time rather than when the listener was built.
 */
package booksearch.ui

import android.view.View
import liou.rayyuan.ebooksearchtaiwan.booksearch.SearchRecord
import liou.rayyuan.ebooksearchtaiwan.booksearch.SearchRecordAdapter

class SearchRecordDeleteClickListener(
	private val holder: SearchRecordAdapter.ViewHolder,
	private val searchRecord: SearchRecord
) : View.OnClickListener {
	override fun onClick(v: View?) {
		holder.listener?.onDeleteClick(searchRecord, holder.bindingAdapterPosition)
	}
}
