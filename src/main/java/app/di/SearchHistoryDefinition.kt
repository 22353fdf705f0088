/*
 * A Koin definition that builds SearchHistory from two scope lookups, each resolved by the
 * constructor's parameter type. Parameters given at injection are never read.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import searchhistory.SearchHistory

internal class SearchHistoryDefinition : (Scope, ParametersHolder) -> SearchHistory {
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): SearchHistory {
    // Both arguments come from scope lookups; being a factory, each request builds a new one.
    return SearchHistory(scope.get(), scope.get())
  }

  companion object {
    val instance = SearchHistoryDefinition()
  }
}
