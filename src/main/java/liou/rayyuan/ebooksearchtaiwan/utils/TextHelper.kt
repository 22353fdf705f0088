/*
 * Holds the ContextHelper it is built with and declares no members.
 */
package liou.rayyuan.ebooksearchtaiwan.utils

class TextHelper(private val contextHelper: ContextHelper)
