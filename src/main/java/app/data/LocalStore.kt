/*
 * A class with no members or state, so every instance behaves alike.
 */
package app.data

class LocalStore
