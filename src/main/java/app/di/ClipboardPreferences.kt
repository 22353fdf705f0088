/*
 * A single suspend action, called on the object itself through operator invoke.
 */
package app.di

/**
 * One action that a caller runs without knowing what it records.
 */
interface ClipboardPreferences {
    suspend operator fun invoke()
}
