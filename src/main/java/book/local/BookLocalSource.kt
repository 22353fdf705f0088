/*
 * A class with no members; dataSourceModule builds a new one per request.
 */
package book.local

class BookLocalSource
