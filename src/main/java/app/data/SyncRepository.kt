/*
 * Holds the SyncRemoteSource it is given and declares no other members.
 */
package app.data

class SyncRepository(private val syncRemoteSource: SyncRemoteSource)
