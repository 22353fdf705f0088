/*
 * Koin definition that builds the Room database behind DatabaseManager from the Android context
 * Koin was started with.
 */
package app.di2

import androidx.room.Room
import com.elvezo.commonmain.domain.service.DatabaseManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BookDatabaseFactory : (Scope, ParametersHolder) -> DatabaseManager {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): DatabaseManager =
        with(scope) {
            // Each invocation builds a new database object over the same ebooktw_database file.
            Room
                .databaseBuilder(
                    androidContext(),
                    DatabaseManager::class.java,
                    "ebooktw_database",
                ).build()
        }
}
