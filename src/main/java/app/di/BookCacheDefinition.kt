/*
 * A Koin definition function that builds a BookCache from the scope's Android context. The shared
 * instance in the companion lets modules pass this one object wherever the definition is needed.
 */
package app.di

import cache.BookCache
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Uses the Android context given to Koin at startup; injection parameters are ignored.
 */
internal class BookCacheDefinition : (Scope, ParametersHolder) -> BookCache {
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): BookCache {
    return BookCache(scope.androidContext())
  }

  companion object {
    val instance = BookCacheDefinition()
  }
}
