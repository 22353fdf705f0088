/*
 * Holds the ClipboardManager it is built with and declares no members.
 */
package liou.rayyuan.ebooksearchtaiwan.utils

import android.content.ClipboardManager

class ClipboardHelper(private val clipboardManager: ClipboardManager)
