/*
 * Holds the Context it was built with; BookCacheDefinition passes Koin's Android context.
 */
package cache

import android.content.Context

class BookCache(private val context: Context)
