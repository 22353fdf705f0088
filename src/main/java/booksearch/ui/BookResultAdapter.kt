/*
 * Shows search results in a RecyclerView as a top row at position 0, followed by store header rows
 * and book card rows taken from a flat list of ListItem. Every position after 0 maps to
 * items[position - 1], so item count, view type lookup and both bind branches share that one-row
 * offset. displayBooks swaps the whole list and redraws every row. A tap on a card goes through
 * BookCardClickListener to onBookClick, which forwards to whatever the listener field holds at
 * that moment. Text is set through precomputed text futures, and covers load with Coil tied to the
 * given lifecycle owner.
 */
package booksearch.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.PrecomputedTextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.transform.RoundedCornersTransformation
import liou.rayyuan.ebooksearchtaiwan.R
import liou.rayyuan.ebooksearchtaiwan.booksearch.Book
import liou.rayyuan.ebooksearchtaiwan.booksearch.BookStore
import liou.rayyuan.ebooksearchtaiwan.booksearch.list.BookHeader
import liou.rayyuan.ebooksearchtaiwan.booksearch.list.ListItem
import liou.rayyuan.ebooksearchtaiwan.uimodel.BookUiModel

class BookResultAdapter(
  var listener: BookClickListener?,
  private val lifecycleOwner: LifecycleOwner,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), BookClickListener {
  /**
   * View type codes are only compared with each other; getItemViewType returns 0 for an item that
   * is neither a header nor a book.
   */
  private val viewTypeTop = 1001
  private val viewTypeHeader = 1002
  private val viewTypeBookItem = 1003

  /**
   * Item at index i shows at adapter position i + 1; only displayBooks changes this list.
   */
  private val items = ArrayList<ListItem>()

  /**
   * The top row is counted only when there are items: an empty list gives 0 rows, and three items
   * give 4.
   */
  override fun getItemCount(): Int {
    return when (items.isEmpty()) {
      true -> 0
      else -> items.size + 1
    }
  }

  override fun getItemViewType(position: Int): Int {

    return when (position) {
      0 -> viewTypeTop
      else -> {

        // Skips the top row, e.g. position 3 reads items[2].
        val adjustedPosition = position - 1
        when (items[adjustedPosition]) {
          is BookHeader -> viewTypeHeader
          is BookUiModel -> viewTypeBookItem
          else -> 0
        }
      }
    }
  }

  /**
   * Only the header type gets the header layout; the top type, the book type and 0 all get a
   * BookViewHolder.
   */
  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int,
  ): RecyclerView.ViewHolder {
    return when (viewType) {
      viewTypeHeader -> {
        HeaderViewHolder(
          LayoutInflater.from(parent.context).inflate(R.layout.adapter_header, parent, false),
        )
      }
      else -> {
        BookViewHolder(
          LayoutInflater.from(parent.context).inflate(R.layout.book_card_view, parent, false),
        )
      }
    }
  }

  @SuppressLint("SetTextI18n")
  override fun onBindViewHolder(
    viewHolder: RecyclerView.ViewHolder,
    position: Int,
  ) {
    when (viewHolder) {
    is HeaderViewHolder -> {
      // Position comes from bindingAdapterPosition minus one; -1 means position 0, which has no
      // item behind it.
      val adjustedPosition = viewHolder.bindingAdapterPosition - 1
      if (adjustedPosition == -1) return
      // The cast holds as long as this holder was created for a BookHeader item at this index.
      val header = items[adjustedPosition] as BookHeader

      viewHolder.subtitleView.text = viewHolder.itemView.context.getText(header.titleRes)

      val messageView = viewHolder.messageView
      val isResultEmpty = header.isEmpty
      val headerInfo = header.headerInfo

      // Headers without headerInfo, such as the best-result header, only show the nothing-found
      // text when empty and hide the message otherwise.
      if (headerInfo == null) {
        if (isResultEmpty) {
          messageView.text = viewHolder.itemView.context.getText(R.string.result_nothing)
          messageView.visibility = View.VISIBLE
        } else {
          messageView.visibility = View.GONE
        }
        return
      }

      val isOnline = headerInfo.isOnline
      val isSuccess = headerInfo.isSuccess
      // Checks in priority order: offline first, then failure with the store's message appended on
      // a new line, then empty; it is only called when at least one of these holds, so some
      // message is always shown.
      fun handleMessage() {
        when {
          !isOnline -> {
            messageView.text = viewHolder.itemView.context.getText(R.string.error_site_is_not_online)
            messageView.visibility = View.VISIBLE
          }
          !isSuccess -> {
            messageView.text = viewHolder.itemView.context.getText(R.string.error_result_is_failed).toString() + "\n" + headerInfo.message
            messageView.visibility = View.VISIBLE
          }
          isResultEmpty -> {
            messageView.text = viewHolder.itemView.context.getText(R.string.result_nothing)
            messageView.visibility = View.VISIBLE
          }
        }
      }

      // Message is hidden only for a store that is online, succeeded and has books.
      if (!isResultEmpty && isOnline && isSuccess) {
        messageView.visibility = View.GONE
      } else {
        handleMessage()
      }
    }
    is BookViewHolder -> {
      val adjustedPosition = viewHolder.bindingAdapterPosition - 1
      // Also returns for the top row, whose adjusted position is -1, so that row keeps the
      // layout's default content.
      if (adjustedPosition >= items.size || adjustedPosition == -1) return // Safe way to avoid OutOfBound, with updated items

      val book = (items[adjustedPosition] as BookUiModel).book

      // The store is looked up among the enum values, so the null branch yields an empty title
      // only when book.store matches none of them.
      val shopTitle = when (BookStore.values().find { it == book.store }) {
        BookStore.READMOO -> {
          viewHolder.itemView.context.getString(R.string.readmoo_title)
        }
        BookStore.KINDLE -> {
          viewHolder.itemView.context.getString(R.string.kindle_title)
        }
        BookStore.BOOK_COMPANY -> {
          viewHolder.itemView.context.getString(R.string.books_company_title)
        }
        BookStore.KOBO -> {
          viewHolder.itemView.context.getString(R.string.kobo_title)
        }
        BookStore.TAAZE -> {
          viewHolder.itemView.context.getString(R.string.taaze_title)
        }
        BookStore.BOOK_WALKER -> {
          viewHolder.itemView.context.getString(R.string.book_walker_title)
        }
        BookStore.PLAY_STORE -> {
          viewHolder.itemView.context.getString(R.string.playbook_title)
        }
        BookStore.PUBU -> {
          viewHolder.itemView.context.getString(R.string.pubu_title)
        }
        BookStore.BEST_RESULT -> {
          viewHolder.itemView.context.getString(R.string.best_result_title)
        }
				BookStore.HYREAD -> {
					viewHolder.itemView.context.getString(R.string.hyread_title)
				}
        BookStore.UNKNOWN -> {
          viewHolder.itemView.context.getString(R.string.book_source_unknown)
        }
        null -> ""
      }

			// Each field is laid out on a background thread and applied when the view is next
			// measured.
			viewHolder.shopName.setPrecomputedTextAsync(shopTitle)

			viewHolder.title.setPrecomputedTextAsync(book.title)

			viewHolder.description.setPrecomputedTextAsync(book.description)

			when (book.currency) {
				"TWD" -> {
					// TWD prices are shown as whole numbers, never below zero

					val price = book.price.toInt().let {
						// toInt drops the fraction, so a price of 299.9 shows as "$299 TWD", and a
						// negative one shows as "$0 TWD".
						if (it < 0) {
							0
						} else {
							it
						}
					}

					"$$price ${book.currency}".let {
						viewHolder.price.setPrecomputedTextAsync(it)
					}
				}
				else -> {
					"$${book.price} ${book.currency}".let {
						// Other currencies print the price unchanged, e.g. "$4.99 USD".
						viewHolder.price.setPrecomputedTextAsync(it)
					}
				}
			}

      // The request follows the owner's lifecycle, fades in over 100 ms, shows a placeholder until
      // loaded, may decode to RGB_565 to save memory and rounds corners by the image_round_corner
      // dimension.
      viewHolder.image.load(book.imageUrl) {
        lifecycle(lifecycleOwner)
        crossfade(100)
        placeholder(R.drawable.book_image_placeholder)
        allowRgb565(true)
        transformations(RoundedCornersTransformation(viewHolder.itemView.context.resources.getDimension(R.dimen.image_round_corner)))
      }

      // A new listener per bind captures the book now bound, and targets the adapter so a later
      // change of the listener field still applies.
      viewHolder.itemBody.setOnClickListener(BookCardClickListener(this, book))
      // Highlighted books (the best-result picks) show their store name; INVISIBLE keeps the more
      // icon's space while GONE removes it.
      if (book.isHighlighted) {
        viewHolder.shopName.visibility = View.VISIBLE
        viewHolder.moreIcon.visibility = View.INVISIBLE
      } else {
        viewHolder.shopName.visibility = View.GONE
        viewHolder.moreIcon.visibility = View.GONE
      }
    }
    else -> Unit
    }
  }

  /**
   * Replaces every row with the given items.
   */
  @SuppressLint("NotifyDataSetChanged")
  fun displayBooks(books: List<ListItem>) {
    // Clearing and re-adding keeps the same list instance that the bind methods index into.
    items.clear()
    items.addAll(books)
    notifyDataSetChanged()
  }

  /**
   * Lets the adapter act as the click target for every card while the real listener can be swapped
   * or cleared.
   */
  override fun onBookClick(book: Book) {
    this.listener?.onBookClick(book)
  }

  // Text layout is precomputed in the background before it is set on the view
  private fun AppCompatTextView.setPrecomputedTextAsync(text: String) {
    // Metrics come from this view's current text style, so the precomputed layout matches how the
    // view will draw it.
    val params = TextViewCompat.getTextMetricsParams(this)
    setTextFuture(PrecomputedTextCompat.getTextFuture(text, params, null))
  }

  /**
   * Looks up the header's subtitle and message views once per holder.
   */
  class HeaderViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    val subtitleView: TextView = itemView.findViewById(R.id.search_result_subtitle_top)
    val messageView: TextView = itemView.findViewById(R.id.search_result_message_text)
  }

  /**
   * Looks up the card's views once per holder so binding does not search the layout again.
   */
  class BookViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    val shopName: AppCompatTextView = itemView.findViewById(R.id.book_card_shop_name)
    val title: AppCompatTextView = itemView.findViewById(R.id.book_card_title)
    val description: AppCompatTextView = itemView.findViewById(R.id.book_card_description)
    val price: AppCompatTextView = itemView.findViewById(R.id.book_card_price)
    val moreIcon: ImageView = itemView.findViewById(R.id.book_card_more_icon)
    val image: ImageView = itemView.findViewById(R.id.book_card_image)
    val itemBody: View = itemView.findViewById(R.id.book_card_item_body)
  }
}
