/*
 * A class with no members; serviceModule builds a new one on every request.
 */
package app.data

class SyncRemoteSource
