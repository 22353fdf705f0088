/*
 * Creates the `ServiceClient` from the Application object, and `AppModules` binds it as `single`,
 * so every consumer shares one client.
 */
package app.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import service.ServiceClient

internal class ServiceDefinition : (Scope, ParametersHolder) -> ServiceClient {
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): ServiceClient {
    return ServiceClient(scope.androidApplication())
  }

  companion object {
    val instance = ServiceDefinition()
  }
}
