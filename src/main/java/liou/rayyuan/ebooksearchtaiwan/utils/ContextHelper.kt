/*
 * Holds the Context it is built with and declares no members.
 */
package liou.rayyuan.ebooksearchtaiwan.utils

import android.content.Context

class ContextHelper(private val context: Context)
