/*
 * Holds the ReadingSyncUseCase it is built with and declares no members.
 */
package app.data

class Bookmark(private val readingSyncUseCase: ReadingSyncUseCase)
