/*
 * Declares a throwable type that carries no message or cause.
 */
package app.errors

/**
 * Extends Throwable directly, so handlers that catch Exception won't catch it.
 */
class AppException : Throwable()
