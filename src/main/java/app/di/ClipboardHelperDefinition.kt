/*
 * Builds a `ClipboardHelper` for Koin from the application's system clipboard service.
 */
package app.di

import android.content.ClipboardManager
import android.content.Context
import liou.rayyuan.ebooksearchtaiwan.utils.ClipboardHelper
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ClipboardHelperDefinition : (Scope, ParametersHolder) -> ClipboardHelper {
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): ClipboardHelper {
    // The cast assumes `CLIPBOARD_SERVICE` yields a `ClipboardManager`, and `androidApplication()`
    // needs Koin to have been started with an Android context.
    return ClipboardHelper(scope.androidApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
  }

  companion object {
    val instance = ClipboardHelperDefinition()
  }
}
