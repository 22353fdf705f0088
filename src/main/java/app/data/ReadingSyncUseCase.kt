/*
 * Holds a SyncRepository for the remote side and a LocalStore, and declares no methods.
 */
package app.data

class ReadingSyncUseCase(
    private val remoteRepository: SyncRepository,
    private val localStore: LocalStore,
)
