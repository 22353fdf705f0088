/*
 * Declares the Koin modules for data, storage and services. single entries are built once and
 * shared by the whole app: the Json setup, the preferences DataStore and the database. factory
 * entries build a new object on every get, and viewModel entries are kept for their owner's
 * lifetime. Constructor arguments written as get() are resolved by type, so every type they need
 * must be declared in a loaded module.
 */
package data

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import app.data.SyncRemoteSource
import app.di.ClipboardPreferences
import app.di2.BookDatabaseFactory
import app.di2.BookmarkFactory
import app.di2.LocalStoreFactory
import app.di2.ProgressSyncFactory
import app.di2.RankWindowSeenHandlerFactory
import app.di2.RankWindowViewModelFactory
import app.di2.ReadingSyncUseCaseFactory
import app.di2.SyncRepositoryFactory
import app.di2.ThemeSettingsFactory
import book.local.BookLocalSource
import book.repository.BookRepository
import book.repository.BookRepositoryImpl
import book.repository.UserPreferences
import com.elvezo.commonmain.domain.service.DatabaseManager
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val dataSourceModule =
    module {
        // The search API may add fields that the app does not read.
        single { Json { ignoreUnknownKeys = true } }
        // One DataStore for the app's file, as DataStore allows only one per file.
        single { PreferenceDataStoreFactory.create { androidContext().preferencesDataStoreFile("app_preferences") } }
        factory { BookLocalSource() }
        // Bound to the BookRepository interface, so callers ask for that type; each of the three
        // get() calls resolves one constructor parameter by its type.
        factory<BookRepository> { BookRepositoryImpl(get(), get(), get()) }
        factory { UserPreferences(get()) }
    }

val storeModule =
    module {
        // One database, so every DAO shares its connection and invalidation tracker.
        single(definition = BookDatabaseFactory)
        // Each request reads searchRecordDao from the single DatabaseManager, so every user of the
        // DAO works on the same database.
        factory { get<DatabaseManager>().searchRecordDao }
        factory(definition = ThemeSettingsFactory)
        factory(definition = LocalStoreFactory)
    }

val serviceModule =
    module {
        factory { SyncRemoteSource() }
        factory(definition = SyncRepositoryFactory)
        factory(definition = ReadingSyncUseCaseFactory)
        factory(definition = BookmarkFactory)
        factory(definition = ProgressSyncFactory)
        // Bound to the ClipboardPreferences interface, so callers such as SearchViewModel receive
        // it by that type.
        factory<ClipboardPreferences>(definition = RankWindowSeenHandlerFactory)
        viewModel(definition = RankWindowViewModelFactory)
    }
