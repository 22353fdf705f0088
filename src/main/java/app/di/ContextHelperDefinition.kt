/*
 * Supplies Koin with a `ContextHelper` wrapping the context registered when Koin starts.
 */
package app.di

import liou.rayyuan.ebooksearchtaiwan.utils.ContextHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ContextHelperDefinition : (Scope, ParametersHolder) -> ContextHelper {
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): ContextHelper {
    return ContextHelper(scope.androidContext())
  }

  companion object {
    /**
     * `AppModules` passes this one object as the factory definition, so every request calls it
     * again.
     */
    val instance = ContextHelperDefinition()
  }
}
