/*
 * Collects the Koin modules the app starts with: two inline modules bind this package's definition
 * objects, and four modules from elsewhere follow.
 */
package app.di

import app.di2.appModule
import data.dataSourceModule
import data.serviceModule
import data.storeModule
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

internal object AppModules {
  val modules = listOf(
      module {
        factory(definition = BookCacheDefinition.instance)
        viewModel(definition = SearchViewModelDefinition.instance)
        viewModel(definition = HistoryViewModelDefinition.instance)
        factory(definition = SearchHistoryDefinition.instance)
      },
      module {
        factory(definition = ContextHelperDefinition.instance)
        factory(definition = NetworkHelperDefinition.instance)
        // The `single` binding keeps one `ServiceClient` for the whole container, while each
        // `factory` builds a new object on every request.
        single(definition = ServiceDefinition.instance)
        factory(definition = ClipboardHelperDefinition.instance)
        factory(definition = TextHelperDefinition.instance)
      },
      dataSourceModule,
      appModule,
      storeModule,
      serviceModule
  )
}
