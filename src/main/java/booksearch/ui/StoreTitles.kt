/*
 * Maps each BookStore to the string resource its result header shows. The when covers every enum
 * constant, so a new store without a title here will not compile.
 */
package booksearch.ui

import androidx.annotation.StringRes
import liou.rayyuan.ebooksearchtaiwan.R
import liou.rayyuan.ebooksearchtaiwan.booksearch.BookStore

/**
 * The title string that a store's header shows.
 */
@StringRes
fun titleResOf(store: BookStore): Int =
  when (store) {
    BookStore.READMOO -> R.string.readmoo_title
    BookStore.KINDLE -> R.string.kindle_title
    BookStore.KOBO -> R.string.kobo_title
    BookStore.BOOK_WALKER -> R.string.book_walker_title
    BookStore.BOOK_COMPANY -> R.string.books_company_title
    BookStore.TAAZE -> R.string.taaze_title
    BookStore.PLAY_STORE -> R.string.playbook_title
    BookStore.PUBU -> R.string.pubu_title
    BookStore.HYREAD -> R.string.hyread_title
    BookStore.BEST_RESULT -> R.string.best_result_title
    // UNKNOWN stands for saved store names the app does not recognise, and it gets a generic
    // source title.
    BookStore.UNKNOWN -> R.string.book_source_unknown
  }
