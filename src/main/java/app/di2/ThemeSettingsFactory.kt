/*
 * A Koin definition object that builds a new ThemeSettings from the scope's Android context each
 * time it runs. storeModule registers it as a factory.
 */
package app.di2

import app.settings.ThemeSettings
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Ignores the parameters and requires Koin to have been started with an Android context.
 */
object ThemeSettingsFactory : (Scope, ParametersHolder) -> ThemeSettings {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): ThemeSettings =
        with(scope) {
            ThemeSettings(androidContext())
        }
}
