/*
 * Builds `SearchViewModel` for Koin, and `AppModules` registers it through `viewModel`.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import booksearch.ui.SearchViewModel

internal class SearchViewModelDefinition : (Scope, ParametersHolder) -> SearchViewModel {
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): SearchViewModel {
    // Each of the twelve `scope.get()` calls resolves the type expected at that constructor
    // position, so every such type needs a binding, and a new constructor parameter needs another
    // call.
    return SearchViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
  }

  companion object {
    val instance = SearchViewModelDefinition()
  }
}
