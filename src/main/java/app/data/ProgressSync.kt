/*
 * Holds the Bookmark it is built with and declares no other members.
 */
package app.data

class ProgressSync(private val bookmark: Bookmark)
