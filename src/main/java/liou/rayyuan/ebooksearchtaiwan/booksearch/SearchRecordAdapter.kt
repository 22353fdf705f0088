/*
 * Shows search records in a RecyclerView. displayRecords replaces the whole list and redraws every
 * row. onBindViewHolder stores the screen's listener on the holder, then gives each row's buttons
 * click listeners built from that holder and the row's record.
 */
package liou.rayyuan.ebooksearchtaiwan.booksearch

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import booksearch.ui.SearchRecordDeleteClickListener
import booksearch.ui.SearchRecordMoreClickListener
import liou.rayyuan.ebooksearchtaiwan.R

/**
 * One row a search record: its text, a delete button and a more button that searches it again.
 */
class SearchRecordAdapter(
    private val listener: OnSearchRecordsClickListener,
) : RecyclerView.Adapter<SearchRecordAdapter.ViewHolder>() {
    /**
     * The adapter's own copy of the last list shown; the caller's list is copied in, not kept.
     */
    private val records = ArrayList<SearchRecord>()

    @SuppressLint("NotifyDataSetChanged")
    fun displayRecords(searchRecords: List<SearchRecord>) {
        records.clear()
        records.addAll(searchRecords)
        // Every row is rebound, because the new list is not compared with the old one.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = records.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.search_record_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val record = records[position]
        // Set at bind time, so the click listeners built below can reach the screen through the
        // holder.
        holder.listener = listener
        holder.text.text = record.resultText
        // Each bind replaces the previous click listeners, so a recycled row never acts on the
        // record it showed before.
        holder.deleteButton.setOnClickListener(SearchRecordDeleteClickListener(holder, record))
        holder.moreButton.setOnClickListener(SearchRecordMoreClickListener(holder, record))
    }

    interface OnSearchRecordsClickListener {
        fun onDeleteClick(searchRecord: SearchRecord, position: Int)

        fun onMoreClick(searchRecord: SearchRecord)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var listener: OnSearchRecordsClickListener? = null
        val text: TextView = itemView.findViewById(R.id.search_record_text)
        val deleteButton: View = itemView.findViewById(R.id.search_record_delete)
        val moreButton: View = itemView.findViewById(R.id.search_record_more)
    }
}
