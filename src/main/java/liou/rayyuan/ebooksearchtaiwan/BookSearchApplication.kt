/*
 * Starts Koin when the process starts, before any activity asks for a ViewModel, with this
 * application as the Android context.
 */
package liou.rayyuan.ebooksearchtaiwan

import android.app.Application
import app.di.AppModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class BookSearchApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@BookSearchApplication)
            modules(AppModules.modules)
        }
    }
}
