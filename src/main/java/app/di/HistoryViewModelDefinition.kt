/*
 * Builds `HistoryViewModel` for Koin, resolving both constructor arguments from the scope by the
 * parameter types the constructor expects.
 */
package app.di

import history.HistoryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class HistoryViewModelDefinition : (Scope, ParametersHolder) -> HistoryViewModel {
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): HistoryViewModel {
    return HistoryViewModel(scope.get(), scope.get())
  }

  companion object {
    val instance = HistoryViewModelDefinition()
  }
}
