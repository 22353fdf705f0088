/*
 * Holds the Context it is built with and declares no members.
 */
package liou.rayyuan.ebooksearchtaiwan.utils

import android.content.Context

class NetworkHelper(private val context: Context)
