/*
 * Supplies Koin with a `NetworkHelper` built on the context registered when Koin starts.
 */
package app.di

import liou.rayyuan.ebooksearchtaiwan.utils.NetworkHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class NetworkHelperDefinition : (Scope, ParametersHolder) -> NetworkHelper {
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): NetworkHelper {
    // `androidContext()` fails if the container was started without an Android context.
    return NetworkHelper(scope.androidContext())
  }

  companion object {
    val instance = NetworkHelperDefinition()
  }
}
