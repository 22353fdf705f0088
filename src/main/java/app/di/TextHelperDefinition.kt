/*
 * Builds a `TextHelper` for Koin, asking the scope for its single constructor argument by type, so
 * that type needs its own binding.
 */
package app.di

import liou.rayyuan.ebooksearchtaiwan.utils.TextHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class TextHelperDefinition : (Scope, ParametersHolder) -> TextHelper {
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): TextHelper {
    return TextHelper(scope.get())
  }

  companion object {
    val instance = TextHelperDefinition()
  }
}
